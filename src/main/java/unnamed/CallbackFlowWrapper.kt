package unnamed

private class CallbackFlowWrapper<T>(
    parentContext: pl0,
    block: Function2<wl0, ak0<T>, Any?>,
) : CallbackFlowBase<T>(parentContext, false) {

    private val job = e84.a(block, this, this)

    /**
     * Hands this wrapper to the job built at construction.
     */
    override fun onStart() {
        job.b(this)
    }
}
