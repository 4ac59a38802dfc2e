// Replacement for Cloud Firestore: one document's fields.
package com.google.firebase.firestore

class DocumentSnapshot(private val data: Map<String, Any?>) {
    /** The field's value, null when the document has none. */
    fun a(field: String): Any? = data[field]
}
