/*
 * Drives the coroutine helpers with two test doubles. Recorder collects every result it is resumed
 * with and the thread context current at that moment. Interceptor counts interceptions and wraps
 * each continuation in u6.d_2. A single test goes through creation, interception, dispatchResume,
 * startCoroutineUninterceptedOrReturn and toState in turn.
 */
package com.galtenia.bettingtips

import coroutines.createCoroutineUnintercepted
import coroutines.d_2
import coroutines.dispatchResume
import coroutines.e_2
import coroutines.intercepted
import coroutines.startCoroutineUninterceptedOrReturn
import coroutines.toState
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class CoroutineUtilsTest {
    private class Recorder(private val context: CoroutineContext = EmptyCoroutineContext) : d_2<Any?> {
        val results = ArrayList<Any?>()
        var threadContext: Any? = null
        override fun d() = context
        override fun e(result: Any?) {
            results.add(result)
            // Read during the resume, so it shows the thread context dispatchResume installed.
            threadContext = u6.p_2.current.get()
        }
    }

    private class Interceptor : e_2, kotlin.coroutines.AbstractCoroutineContextElement(e_2.a_2.a) {
        var calls = 0
        override fun <T> Q(continuation: d_2<T>): d_2<T> {
            calls++
            return u6.d_2(continuation, null)
        }
    }

    /**
     * Ignores its continuation and never suspends: receiver 1 completes with 2.
     */
    private val plusOne: (Int, d_2<Int>) -> Any? = { p1, _ -> p1 + 1 }

    @Test
    fun coroutinesStartResumeAndComplete() {
        // empty context: the first resume runs the block, the second passes its value on, the third fails
        val done = Recorder()
        val coroutine = createCoroutineUnintercepted(plusOne, 1, done)
        coroutine.e(Unit)
        coroutine.e(5)
        coroutine.e(Unit)
        assertEquals(listOf<Any?>(2, 5), done.results.take(2))
        // The third resume's exception is delivered to the completion as a failed result rather
        // than thrown to the caller.
        assertEquals("This coroutine had already completed", (done.results[2] as Result<*>).exceptionOrNull()?.message)

        // another context: the interceptor is asked once and its continuation kept
        val interceptor = Interceptor()
        val inContext = Recorder(interceptor)
        val other = createCoroutineUnintercepted(plusOne, 41, inContext)
        val intercepted = intercepted(other)
        // A second call returns the cached continuation without asking the interceptor again.
        assertSame(intercepted, intercepted(other))
        assertEquals(1, interceptor.calls)
        intercepted.e(Unit)
        assertEquals(listOf<Any?>(42), inContext.results)

        // dispatchResume: a value or the failure, directly or in the thread context
        val failure = IllegalStateException("no")
        fun task(state: Any?) = object : s6.b0_2<Any?>() { override fun h() = state }
        val direct = Recorder()
        dispatchResume(task("v"), direct, false)
        dispatchResume(task(s6.q_2(failure)), direct, false)
        assertEquals(listOf("v", Result.failure<Any?>(failure)), direct.results)
        val undispatched = Recorder(interceptor)
        // useMode needs the delegate wrapped in u6.d_2.
        dispatchResume(task("w"), u6.d_2(undispatched, null), true)
        assertEquals(listOf<Any?>("w"), undispatched.results)
        assertSame(interceptor, undispatched.threadContext)
        // After the resume the thread context is back to null.
        assertEquals(null, u6.p_2.current.get())

        // startCoroutineUninterceptedOrReturn: the value, suspension, or the failure thrown
        val scope = u6.n_2<Int>(EmptyCoroutineContext)
        assertEquals(2, startCoroutineUninterceptedOrReturn<Int, Int>(scope, 1, plusOne))
        val suspends: (Int, d_2<Int>) -> Any? = { _, _ -> COROUTINE_SUSPENDED }
        assertSame(COROUTINE_SUSPENDED, startCoroutineUninterceptedOrReturn<Int, Int>(scope, 1, suspends))
        // Returning w0_2.b from w reports suspension even though plusOne returned a value.
        val waiting = object : u6.n_2<Int>(EmptyCoroutineContext) { override fun w(proposedUpdate: Any?) = s6.w0_2.b }
        assertSame(COROUTINE_SUSPENDED, startCoroutineUninterceptedOrReturn<Int, Int>(waiting, 1, plusOne))
        val throws: (Int, d_2<Int>) -> Any? = { _, _ -> throw failure }
        // The exception that escapes is the very same instance the block threw.
        assertSame(failure, assertThrows(IllegalStateException::class.java) { startCoroutineUninterceptedOrReturn<Int, Int>(scope, 1, throws) })

        // toState
        val handler: (Throwable) -> Unit = {}
        assertEquals("x", toState<Any?>("x", null))
        // A failure becomes a q_2 even when a handler is supplied.
        assertSame(failure, (toState<Any?>(Result.failure<Any?>(failure), handler) as s6.q_2).a)
        // Compares a fresh r_2 by equality, so it relies on r_2 comparing its fields.
        assertEquals(s6.r_2("x", handler), toState<Any?>("x", handler))
    }
}
