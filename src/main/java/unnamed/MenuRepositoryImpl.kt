/*
 * Serves the menu from storage when usable, and otherwise fetches it online, saves it and re-reads
 * it from storage. Socket hot news is written to storage from construction onward, and
 * observeHotNews reads it back. The test item is added only to the returned menu.
 */
package unnamed

import android.annotation.SuppressLint
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import ru.fenroria.news.lib.core.exception.DataNotFoundException
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException
import ru.fenroria.news.lib.core.websocket.HotNewsSocketService
import ru.fenroria.news.lib.news.data.storage.entities.menu.MenuStoredObject

@SuppressLint("CheckResult")
class MenuRepositoryImpl(
    private val menuStorage: MenuStorage,
    private val newsProvider: NewsProvider,
    private val networkManager: NetworkManager,
    private val preferencesFacade: PreferencesFacade,
    socketService: HotNewsSocketService
) : MenuRepository {

    /**
     * Read failures also become empty, so getMenu falls back to fetching instead of failing.
     */
    private fun getMenuFromStorage(isForcedUpdate: Boolean): Maybe<Menu> {
        return Maybe.fromCallable { menuStorage.getMenu() }
            // the stored menu is used only if it is filled, not stale and no forced update was requested
            .filter { menu -> menu.header.isNotEmpty() && !menu.isStale && !isForcedUpdate }
            .onErrorResumeNext { _: Throwable -> Maybe.empty() }
    }

    /**
     * Storage errors are replaced by one HotNews with all four fields empty.
     */
    override fun observeHotNews(): Observable<HotNews> {
        return menuStorage.observeHotNews()
            .toObservable()
            .onErrorReturn { HotNews("", "", "", "") }
    }

    /**
     * The test-menu preference is checked as each menu is emitted, after either source.
     */
    override fun getMenu(isForcedUpdate: Boolean): Single<Menu> {
        return getMenuFromStorage(isForcedUpdate)
            .switchIfEmpty(getMenuFromProviders())
            .map { menu -> if (preferencesFacade.isTestMenuEnabled) appendTestItem(menu) else menu }
    }

    /**
     * Offline fails with NoInternetConnectionException, and a failed save fails with
     * DataNotFoundException; otherwise the result is the menu re-read from storage.
     */
    private fun getMenuFromProviders(): Single<Menu> {
        return Single.just(networkManager.isOnline())
            .flatMap {
                if (networkManager.isOnline()) {
                    newsProvider.getMenu()
                } else {
                    Single.error<MenuStoredObject>(
                        NoInternetConnectionException()
                    )
                }
            }
            .map { menu ->
                if (menuStorage.saveMenu(menu)) {
                    menuStorage.getMenu()
                } else {
                    throw DataNotFoundException("")
                }
            }
    }

    /**
     * Copies the items into a new list and Menu, so the input menu is left unchanged.
     */
    private fun appendTestItem(menu: Menu): Menu {
        val items = ArrayList<ThemeItem>().apply {
            addAll(menu.items)
            add(
                ThemeItem(
                    title = "ТЕСТОВЫЙ ДАЙДЖЕСТ",
                    url = "test",
                    link = "test"
                )
            )
        }
        return Menu(
            header = menu.header,
            version = menu.version,
            id = menu.id,
            footer = menu.footer,
            items = items
        )
    }

    /**
     * Drops events without type or text, trims text and blanks missing urls; errors are ignored,
     * and the subscription is never disposed here.
     */
    init {
        socketService.observeHotNews()
            .subscribe({
                if (it.type != null && it.text != null) {
                    menuStorage.saveHotNews(
                        HotNews(it.type ?: "", it.text?.trim() ?: "", it.url ?: "", it.absoluteUrl ?: "")
                    )
                }
            }, {})
    }

}
