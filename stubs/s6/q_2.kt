// Stand-in for kotlinx-coroutines' CompletedExceptionally: a the cause.
package s6

open class q_2(@JvmField val a: Throwable)
