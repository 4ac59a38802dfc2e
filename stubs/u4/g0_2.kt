// Stand-in for Cloud Firestore's SQLite mutation queue (its persistence internals).
package u4

class g0_2 {
    /** A mutation batch, its id with its stored bytes as text. */
    fun l(batchId: Int, bytes: ByteArray): Any = batchId to String(bytes)
}
