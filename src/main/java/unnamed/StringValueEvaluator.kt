package unnamed

class StringValueEvaluator(
    errorCollectors: ErrorCollectors,
    expressionsRuntimeProvider: ExpressionsRuntimeProvider
) : ValueEvaluatorBase<String>(errorCollectors, expressionsRuntimeProvider) {

    /**
     * Strings need no conversion, so the raw value is returned as is.
     */
    override fun String.toValue(): String = this
}
