/*
 * Low-level coroutine plumbing. It builds continuations from two-argument blocks, caches their
 * interceptors, starts blocks directly and resumes delegates from a task's state. Only coroutines
 * built for a non-empty context are g6.c_2 objects, which are the only kind intercepted() wraps,
 * so createCoroutineUnintercepted output is meant to be passed to intercepted. A thrown exception
 * travels as a q_2 state. dispatchResume turns that state back into a failed result, and
 * startCoroutineUninterceptedOrReturn rethrows its throwable.
 */
@file:Suppress("UNCHECKED_CAST")

package coroutines

import coroutines.d_2
import coroutines.e_2
import s6.b0_2
import s6.q_2
import s6.r_2
import s6.w0_2
import u6.n_2
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * A block that is a g6.a_2 builds its own continuation; any other block is wrapped so that the
 * first resume runs it.
 */
fun <R, T> createCoroutineUnintercepted(
    block: (R, d_2<in T>) -> Any?,
    receiver: R,
    completion: d_2<in T>
): d_2<Unit> {
    // Such a block builds its own continuation, so the generic wrapper below is skipped.
    if (block is g6.a_2) {
        return block.b(receiver, completion)
    }
    // The block is later called with the receiver and the new continuation itself, so a suspension
    // inside it resumes this same object.
    val function = block as (Any?, Any?) -> Any?
    val context = completion.d()
    // A completion with the empty context needs no interception
    val continuation: d_2<*> = if (context === EmptyCoroutineContext) {
        // g6.g_2 keeps no context, so intercepted() returns it unchanged.
        object : g6.g_2(completion as d_2<Any?>) {
            private var label = 0

            override fun g(result: Any?): Any? {
                // Label 0 runs the block, label 1 returns the result it resumes with, and any
                // later resume throws.
                return when (label) {
                    0 -> {
                        label = 1
                        x1.d_2.p(result)
                        // The block's value, COROUTINE_SUSPENDED included, is returned as is; with
                        // plusOne and receiver 1 the completion receives 2.
                        function(receiver, this)
                    }
                    1 -> {
                        label = 2
                        x1.d_2.p(result)
                        // A resume after a suspension completes with the value it carries, e.g.
                        // resuming with 5 completes with 5.
                        result
                    }
                    else -> throw IllegalStateException("This coroutine had already completed")
                }
            }
        }
    } else {
        // Passing the completion's context here is what lets intercepted() find an interceptor for
        // this continuation.
        object : g6.c_2(completion as d_2<Any?>, context) {
            private var label = 0

            override fun g(result: Any?): Any? {
                return when (label) {
                    0 -> {
                        label = 1
                        x1.d_2.p(result)
                        function(receiver, this)
                    }
                    1 -> {
                        label = 2
                        x1.d_2.p(result)
                        result
                    }
                    else -> throw IllegalStateException("This coroutine had already completed")
                }
            }
        }
    }
    return continuation as d_2<Unit>
}

fun <T> intercepted(continuation: d_2<in T>): d_2<T> {
    // Continuations that are not g6.c_2 are returned unchanged.
    val impl = continuation as? g6.c_2 ?: return continuation as d_2<T>
    // The intercepted continuation is looked up once and cached
    var result = impl.h
    if (result == null) {
        val context = impl.g!!
        // The lookup uses the key e_2.a_2.a, the same key the test Interceptor registers under.
        val interceptor: e_2? = context.get(e_2.a_2.a)
        // With no interceptor in the context, impl itself is cached, so the lookup still runs only
        // once.
        result = if (interceptor == null) impl else interceptor.Q(impl)
        impl.h = result as d_2<Any?>
    }
    return result as d_2<T>
}

/**
 * Only modes 1 and 2 are direct; 0 or 3, for example, give false.
 */
fun isDirectResumeMode(mode: Int) = mode == 1 || mode == 2

fun <T> recoverResult(state: Any?, uCont: d_2<in T>): Any? =
    if (state is q_2) x1.d_2.d(state.a) else state

/**
 * An exceptional state is turned into a failure result before the delegate is resumed.
 */
fun <T> dispatchResume(task: b0_2<in T>, delegate: d_2<in T>, useMode: Boolean) {
    // With a state of q_2(failure) the delegate receives a failure of that throwable; with a plain
    // state such as "v" it receives "v".
    val state = task.h()
    val exception = task.c(state)
    val result = if (exception != null)
        x1.d_2.d(exception)
    else
        task.f<T>(state)
    if (useMode) {
        // With useMode the delegate must be a u6.d_2, or this cast throws ClassCastException.
        val dispatched = delegate as u6.d_2<T>
        val context = dispatched.d()
        val oldValue = u6.p_2.c(context, dispatched.k)
        try {
            dispatched.m.e(result)
        } finally {
            // The thread context is restored even when resuming throws.
            u6.p_2.a(context, oldValue)
        }
    } else {
        delegate.e(result)
    }
}

fun <T, R> startCoroutineUninterceptedOrReturn(
    coroutine: n_2<in T>,
    receiver: R,
    block: (R, d_2<in T>) -> Any?
): Any? {
    // coroutine.L() runs before the block starts.
    coroutine.L()
    // A thrown exception becomes a q_2 state, so it passes through coroutine.w like a value and is
    // rethrown below.
    val result = try {
        (block as (Any?, Any?) -> Any?)(receiver, coroutine)
    } catch (e: Throwable) {
        q_2(
            e
        )
    }
    // A suspended block never reaches coroutine.w.
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = coroutine.w(result)
    return when {
        // If coroutine.w reports w0_2.b, the caller still sees COROUTINE_SUSPENDED.
        state === w0_2.b -> COROUTINE_SUSPENDED
        // The same throwable instance is rethrown, not a wrapper.
        state is q_2 -> throw state.a
        else -> w0_2.a(state)
    }
}

/**
 * A failure becomes a q_2. A success with a cancellation handler is wrapped in r_2. Any other
 * value passes through as is.
 */
fun <T> toState(result: Any?, onCancellation: ((Throwable) -> Unit)?): Any? =
    c6.e_2.a(result)?.let { q_2(
        it
    ) }
    ?: if (onCancellation != null) r_2(
        result,
        onCancellation
    ) else result
