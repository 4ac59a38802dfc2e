// Replacement for Cloud Firestore: the snapshot of a query's result.
package com.google.firebase.firestore

import t4.i0_2

class h_2(@JvmField val query: f_2, @JvmField val g: i0_2, @JvmField val firestore: FirebaseFirestore) {
    /** The documents. */
    fun i(): List<DocumentSnapshot> = g.b.documents
}
