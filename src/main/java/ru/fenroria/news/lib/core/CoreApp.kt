package ru.fenroria.news.lib.core

import android.app.Application

/**
 * The Application: creates the app's components once, at start.
 */
class CoreApp : Application() {
    private lateinit var appComponent: AppComponentImpl

    override fun onCreate() {
        super.onCreate()
        appComponent = AppComponentImpl(this)
        appComponent.themeStorage.initTheme(this)
    }

    fun appComponent(): AppComponentImpl = appComponent
}
