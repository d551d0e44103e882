package unnamed

import java.util.UUID

/** How long a session lasts. */
data class SessionSettings(val lifetimeMillis: Long)

enum class SessionScope { APP, USER }

fun interface SessionCallback<T> {
    fun onSessionCreated(session: T)
}

/** A run of the app for one region, from [startedAt] to [expiresAt]. */
data class Session(val id: String, val scope: SessionScope, val regionId: Int, val startedAt: Long, val expiresAt: Long)

class SessionFactoryImpl : SessionFactory {
    override fun createSession(
        settings: SessionSettings,
        scope: SessionScope,
        callback: SessionCallback<Any>,
        preferences: PreferencesFacade
    ): Session {
        check(settings.lifetimeMillis > 0) { "A session needs a positive lifetime" }
        val now = System.currentTimeMillis()
        val session = Session(UUID.randomUUID().toString(), scope, preferences.getRegionId(), now, now + settings.lifetimeMillis)
        callback.onSessionCreated(session)
        return session
    }
}

data class PhotoOfTheDayBundle(val url: String = "", val title: String = "", val author: String = "")

/** The current session and the photo of the day, kept in memory while the app runs. */
class SessionStorage {
    private var session: Session? = null
    private var photoOfTheDayBundle = PhotoOfTheDayBundle()

    fun getCurrentSession(): Session = session ?: throw IllegalStateException("No session yet")

    fun setCurrentSession(session: Session) {
        this.session = session
    }

    fun getPhotoOfTheDayBundle(): PhotoOfTheDayBundle = photoOfTheDayBundle

    fun setPhotoOfTheDayBundle(bundle: PhotoOfTheDayBundle) {
        photoOfTheDayBundle = bundle
    }
}
