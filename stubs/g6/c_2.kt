// Stand-in for the Kotlin coroutines runtime's ContinuationImpl: g its context, h its intercepted
// continuation once it is known.
package g6

import coroutines.d_2
import kotlin.coroutines.CoroutineContext

abstract class c_2(completion: d_2<Any?>?, @JvmField val g: CoroutineContext?) : a_2(completion) {
    @JvmField
    var h: d_2<Any?>? = null

    override fun d(): CoroutineContext = g!!
}
