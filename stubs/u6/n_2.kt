// Stand-in for kotlinx-coroutines' ScopeCoroutine: L() starts it, w() completes it with a state and
// gives its final state.
package u6

import coroutines.d_2
import kotlin.coroutines.CoroutineContext

open class n_2<in T>(private val context: CoroutineContext) : d_2<T> {
    var started = false
    var state: Any? = null

    fun L() {
        started = true
    }

    open fun w(proposedUpdate: Any?): Any? {
        state = proposedUpdate
        return proposedUpdate
    }

    override fun d(): CoroutineContext = context

    override fun e(result: Any?) {
        w(c6.e_2.a(result)?.let { s6.q_2(it) } ?: result)
    }
}
