package ru.fenroria.news.lib.core

import android.app.Application
import ru.fenroria.news.lib.news.NewsComponent
import unnamed.CommentsComponent
import unnamed.ProfileComponent
import unnamed.PushComponent
import unnamed.PushDiModule

/**
 * The Application: creates the app's components once, at start.
 */
class CoreApp : Application() {
    private lateinit var appComponent: AppComponentImpl
    private lateinit var profileComponent: ProfileComponent
    private lateinit var pushDiModule: PushDiModule
    private val newsComponent by lazy { NewsComponent(this, appComponent, profileComponent) }
    private lateinit var commentsComponent: CommentsComponent

    override fun onCreate() {
        super.onCreate()
        appComponent = AppComponentImpl(this)
        appComponent.themeStorage.initTheme(this)
        profileComponent = ProfileComponent(this, appComponent)
        pushDiModule = PushDiModule()
        commentsComponent = CommentsComponent(appComponent, profileComponent)
    }

    fun appComponent(): AppComponentImpl = appComponent

    /** The profile's parts; Activity.getProfileComponent() gives them typed. */
    fun profileComponent(): Any = profileComponent

    fun pushComponent(): PushComponent = pushDiModule.getComponent()

    /** The news' parts, made at first use (after the base URL is set). */
    fun newsComponent(): NewsComponent = newsComponent

    fun commentsComponent(): CommentsComponent = commentsComponent
}
