// Stand-in for Cloud Firestore's LRU garbage collector (its persistence internals).
package u4

class f_2 {
    /** One collection's results: a whether it ran, b targets and c documents removed. */
    data class b_2(val a: Boolean, val b: Int, val c: Int)
}
