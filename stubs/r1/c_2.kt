// Stand-in for the Firebase transport library's event store, handed in by that library.
package r1

interface c_2 {
    /** Removes old events; how many went. */
    fun f(): Int

    /** The transport contexts that have pending events. */
    fun d0(): Iterable<Any>
}
