// Replacement for Cloud Firestore: the view snapshot of a query, b its documents.
package t4

import com.google.firebase.firestore.DocumentSnapshot

class i0_2(@JvmField val b: DocumentSet) {
    class DocumentSet(val documents: List<DocumentSnapshot>) {
        fun size(): Int = documents.size
    }
}
