// Stand-in for the Kotlin coroutines runtime's CoroutineSingletons; hands on to kotlin.coroutines.
package f6

object a_2 {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
