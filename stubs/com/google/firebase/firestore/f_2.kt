// Replacement for Cloud Firestore: a query of a collection, a its path, b its store.
package com.google.firebase.firestore

import app.dispatch.CallbackDispatcher

class f_2(@JvmField val a: String, @JvmField val b: FirebaseFirestore) {
    /** Reads the documents and builds the query snapshot from their view through the app's continuation. */
    fun get(): r2.h_2<h_2> = r2.h_2.of { b.read(a) }.continueWith(CallbackDispatcher(this))
}
