/*
 * Wires the news feature from the app and profile components. A single NewsRepository over the
 * Retrofit NewsApi is shared by the menu repository, the resolve use case and the poll use case.
 * The menu repository also gets the Realm menu storage and the hot news socket service. authFacade
 * is passed through from the profile component.
 */
package ru.fenroria.news.lib.news

import android.content.Context
import io.realm.Realm
import okhttp3.OkHttpClient
import ru.fenroria.news.lib.core.AppComponentImpl
import ru.fenroria.news.lib.core.websocket.HotNewsSocketService
import unnamed.LinkFacade
import unnamed.MenuRepository
import unnamed.MenuRepositoryImpl
import unnamed.MenuStorage
import unnamed.NewsApi
import unnamed.NewsRepository
import unnamed.NewsResolveUseCase
import unnamed.PollUseCase
import unnamed.ProfileComponent
import unnamed.RealmMenuStorage
import unnamed.RealmWrapper

/**
 * The news' parts, made once by CoreApp: the repository over the news API, the menu (stored, and
 * kept up with the hot news websocket from the start), article resolution and polls.
 */
class NewsComponent(context: Context, appComponent: AppComponentImpl, profileComponent: ProfileComponent) {
    val newsRepository = NewsRepository(
        appComponent.retrofit.create(NewsApi::class.java),
        appComponent.requestFacade,
        profileComponent.tokenAccess,
        appComponent.imageLoader
    )
    /**
     * Realm.init runs inside also, after the RealmWrapper is built and before RealmMenuStorage
     * receives it.
     */
    val menuStorage: MenuStorage = RealmMenuStorage(RealmWrapper().also { Realm.init(context) })
    /**
     * The socket service gets a new OkHttpClient of its own rather than one taken from the app
     * component.
     */
    val hotNewsSocketService = HotNewsSocketService(OkHttpClient(), appComponent.preferencesFacade)
    val menuRepository: MenuRepository = MenuRepositoryImpl(
        menuStorage,
        newsRepository,
        appComponent.networkManager,
        appComponent.preferencesFacade,
        hotNewsSocketService
    )
    val linkFacade = LinkFacade()
    /**
     * The same LinkFacade instance is kept on the component and passed to the resolve use case.
     */
    val newsResolveUseCase = NewsResolveUseCase(appComponent.jobScheduler, newsRepository, linkFacade)
    val pollUseCase = PollUseCase(appComponent.jobScheduler, appComponent.uiScheduler, newsRepository)
    val authFacade = profileComponent.authFacade
}
