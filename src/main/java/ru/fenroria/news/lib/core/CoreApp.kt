package ru.fenroria.news.lib.core

import android.app.Application

/**
 * The Application: creates the app's components once, at start.
 */
class CoreApp : Application()
