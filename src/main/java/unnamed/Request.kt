package unnamed

/**
 * One call of the news API: its type and its parameters.
 */
interface Request {
    fun getRequestType(): RequestType

    fun getParameters(): Map<ParameterKey, String>

    /**
     * Values sent under one repeated name, such as a poll's answers.
     */
    fun getArrayParameters(): List<Pair<ParameterKey, String>> = emptyList()
}
