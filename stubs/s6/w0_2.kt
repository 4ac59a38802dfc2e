// Stand-in for kotlinx-coroutines' job states: b the marker of a job that waits for its children,
// a() the state as the caller sees it (no state is boxed here).
package s6

object w0_2 {
    @JvmField
    val b = Any()

    fun a(state: Any?): Any? = state
}
