/*
 * Creates a session for the given settings and scope, and may throw IllegalStateException.
 */
package unnamed

interface SessionFactory {

    @Throws(IllegalStateException::class)
    fun createSession(
            settings: SessionSettings,
            scope: SessionScope,
            callback: SessionCallback<Any>,
            preferences: PreferencesFacade
    ): Session
}
