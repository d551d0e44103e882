package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resume

private class CallbackFlowWrapper<T>(
    parentContext: CoroutineContext,
    block: suspend CoroutineScope.() -> T,
) : CallbackFlowBase<T>(parentContext, false) {

    private val job = block.createCoroutineUnintercepted(this, this)

    /**
     * Starts the job built at construction, on this wrapper as its scope and completion.
     */
    override fun onStart() {
        job.intercepted().resume(Unit)
    }
}
