// Stand-in for the Kotlin coroutines runtime's RestrictedContinuationImpl: a coroutine of the empty
// context.
package g6

import coroutines.d_2
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Skips the runtime's check that the completion's context is empty.
 */
abstract class g_2(completion: d_2<Any?>?) : a_2(completion) {
    override fun d(): CoroutineContext = EmptyCoroutineContext
}
