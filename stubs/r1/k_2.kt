// Stand-in for the Firebase transport library's SQLite event store: the types it works with.
package r1

object k_2 {
    /** A step run on the database. */
    fun interface b_2<T, U> {
        fun c(o: T): U
    }

    /** One metadata row of an event: a its name, b its value. */
    data class c_2(val a: String?, val b: String?, val c: Any?)
}
