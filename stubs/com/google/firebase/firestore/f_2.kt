// Replacement for Cloud Firestore: a query of a collection, a its path, b its store.
package com.google.firebase.firestore

import app.dispatch.CallbackDispatcher
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class f_2(@JvmField val a: String, @JvmField val b: FirebaseFirestore) {
    /** Reads the documents and builds the query snapshot from their view through the app's continuation. */
    fun get(): Task<h_2> {
        val view = try {
            // Reads on the calling thread, unlike Firestore, which loads asynchronously.
            Tasks.forResult(b.read(a))
        } catch (e: Exception) {
            Tasks.forException(e)
        }
        return view.continueWith(CallbackDispatcher(this))
    }
}
