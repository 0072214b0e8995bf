/*
 * Stand-ins for the Kotlin standard library's anonymous continuations that
 * createCoroutineUnintercepted builds for a suspend block that is not a compiled coroutine (they
 * have no name to reach). Resuming one runs the block once with the completion: a value it returns
 * completes at once, a suspension completes later through the completion itself.
 */
package mb

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

open class LambdaContinuation(
    private val completion: Continuation<Any?>,
    override val context: CoroutineContext,
    private val block: Function1<Continuation<Any?>, Any?>,
) : Continuation<Any?> {
    private var started = false

    override fun resumeWith(result: Result<Any?>) {
        check(!started) { "This coroutine had already completed" }
        started = true
        val outcome = runCatching {
            result.getOrThrow()
            // Unlike the standard library, the block resumes the completion directly, not this
            // wrapper a second time.
            block.invoke(completion)
        }
        if (outcome.getOrNull() !== COROUTINE_SUSPENDED) completion.resumeWith(outcome)
    }
}

class RestrictedLambdaContinuation(completion: Continuation<Any?>, block: Function1<Continuation<Any?>, Any?>) :
    LambdaContinuation(completion, EmptyCoroutineContext, block)

class Lambda2Continuation(completion: Continuation<Any?>, context: CoroutineContext, block: Function2<Any?, Continuation<Any?>, Any?>, receiver: Any?) :
    LambdaContinuation(completion, context, { c -> block.invoke(receiver, c) })

class RestrictedLambda2Continuation(block: Function2<Any?, Continuation<Any?>, Any?>, receiver: Any?, completion: Continuation<Any?>) :
    LambdaContinuation(completion, EmptyCoroutineContext, { c -> block.invoke(receiver, c) })
