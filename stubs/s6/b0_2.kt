// Stand-in for kotlinx-coroutines' DispatchedTask: h() takes its state, c() gives the state's
// exception, f() its value.
package s6

abstract class b0_2<in T> {
    abstract fun h(): Any?

    open fun c(state: Any?): Throwable? = (state as? q_2)?.a

    @Suppress("UNCHECKED_CAST")
    open fun <R> f(state: Any?): R = state as R
}
