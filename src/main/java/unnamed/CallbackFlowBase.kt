package unnamed

import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine of its own, child of the job in [parentContext]; when not [active] it waits for
 * start() and runs onStart then.
 */
@OptIn(InternalCoroutinesApi::class)
abstract class CallbackFlowBase<T>(parentContext: CoroutineContext, active: Boolean) :
    AbstractCoroutine<T>(parentContext, true, active)
