/*
 * Request of type GET_MENU that sends no parameters.
 */
package unnamed

class MenuRequest : Request {
    override fun getRequestType(): RequestType =
        RequestType.GET_MENU

    override fun getParameters(): Map<ParameterKey, String> =
        emptyMap()
}
