package unnamed

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.realm.Realm
import ru.fenroria.news.lib.news.data.storage.entities.menu.MenuStoredObject

/**
 * The menu: rubrics (its header) and themes (its items, and as entries its footer), the hot
 * news, and when it was loaded.
 */
class Menu(
    val rubrics: List<MenuItem> = emptyList(),
    val themeItems: List<MenuItem> = emptyList(),
    val themes: List<ThemeItem> = emptyList(),
    val hotNew: HotNews? = null,
    val timeStamp: Long = 0,
    val header: List<MenuItem> = rubrics,
    val footer: List<MenuItem> = themeItems,
    val items: List<ThemeItem> = themes,
    val version: Int = 0,
    val id: Long = 0,
) {
    /** Loaded more than an hour ago. */
    val isStale: Boolean
        get() = System.currentTimeMillis() - timeStamp > LIFETIME

    companion object {
        const val LIFETIME = 60 * 60 * 1000L
    }
}

sealed interface MenuItem {
    val title: String
}

/** A rubric; its [path] names its digest. */
class RubricItem(val id: Long, val path: String, override val title: String, val url: String) : MenuItem

/** A theme; [link] opens its news. */
class ThemeItem(override val title: String, val status: String = "", val link: String, val url: String = "") : MenuItem

data class HotNews(val type: String, val text: String, val url: String, val absoluteUrl: String)

/** The stored menu. */
interface MenuStorage {
    fun observeHotNews(): Flowable<HotNews>

    fun saveHotNews(hotNews: HotNews)

    /** Replaces the stored menu with [menu]; false if that failed. */
    fun saveMenu(menu: MenuStoredObject): Boolean

    fun getMenu(): Menu
}

/** The menu as the app gets it: stored while fresh, else loaded. */
interface MenuRepository {
    fun getMenu(isForcedUpdate: Boolean): Single<Menu>

    fun observeHotNews(): Observable<HotNews>
}

class RealmWrapper {
    fun getRealm(): Realm = Realm.getDefaultInstance()
}
