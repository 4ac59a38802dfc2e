// Stand-in for Cloud Firestore's SQLite target cache (its persistence internals).
package u4

class j0_2 {
    /** A target, its stored bytes as text. */
    fun f(bytes: ByteArray): Any = String(bytes)
}
