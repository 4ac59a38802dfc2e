// Stand-in for the Firebase transport library's synchronization guard: the types it works with.
package s1

object b_2 {
    /** Work run while the guard is held. */
    fun interface a_2<T> {
        fun e(): T
    }
}
