// Stand-in for the Firebase transport library's work initializer: b the event store, c the scheduler.
package q1

class i_2(val b: r1.c_2, val c: Scheduler) {
    fun interface Scheduler {
        /** Schedules the upload of the context's events, attempt number attempt. */
        fun a(transportContext: Any, attempt: Int)
    }
}
