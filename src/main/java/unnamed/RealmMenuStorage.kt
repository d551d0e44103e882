/*
 * Keeps the news menu (rubrics, themes and a hot-news item) in Realm and reads it back as plain
 * Menu and HotNews values. Every public method takes a Realm from realmWrapper. saveHotNews,
 * saveMenu and getMenu close it in finally, including after an early return. The writes cancel
 * their transaction on any exception.
 */
package unnamed

import io.reactivex.Flowable
import io.realm.Realm
import io.realm.RealmList
import ru.fenroria.news.lib.news.data.storage.entities.menu.HotNewStoreObject
import ru.fenroria.news.lib.news.data.storage.entities.menu.MenuStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.menu.RubricStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.menu.ThemeStoredObject

/**
 * Компонент реализующий слой хранения данных о меню(рубрикатор) новостного приложения
 */
class RealmMenuStorage(private val realmWrapper: RealmWrapper) : MenuStorage {

    /**
     * A null or empty list gives emptyList(), and a null title, status or link becomes an empty
     * string.
     */
    private fun mapThemes(themes: RealmList<ThemeStoredObject>?): List<ThemeItem> {
        return themes?.takeIf { !it.isNullOrEmpty() }
            ?.map { ThemeItem(it.title ?: "", it.status ?: "", it.link ?: "") } ?: emptyList()
    }

    /**
     * Null when no hot news is stored: observeHotNews then substitutes an all-empty HotNews, while
     * getMenu passes the null on.
     */
    private fun mapHotNew(hotNewStore: HotNewStoreObject?): HotNews? {
        return hotNewStore?.let {
            HotNews(
                it.type ?: "",
                it.text ?: "",
                it.url ?: "",
                it.absoluteUrl ?: ""
            )
        }
    }

    private fun mapRubrics(rubrics: RealmList<RubricStoredObject>?): List<MenuItem> {
        return rubrics?.takeIf { !it.isNullOrEmpty() }
            ?.map { RubricItem(it.id, it.path ?: "", it.title ?: "", it.url ?: "") } ?: emptyList()
    }

    /**
     * Same mapping as mapThemes but typed List<MenuItem>, so it can fill Menu.themeItems.
     */
    private fun mapThemeItems(themes: RealmList<ThemeStoredObject>?): List<MenuItem> {
        return themes?.takeIf { !it.isNullOrEmpty() }
            ?.map { ThemeItem(it.title ?: "", it.status ?: "", it.link ?: "") } ?: emptyList()
    }

    /**
     * Must run inside saveMenu's transaction; the first stored menu is cascade-deleted before the
     * new one is inserted.
     */
    private fun replaceMenu(realm: Realm, menu: MenuStoredObject) {
        realm.where(MenuStoredObject::class.java)
            .findFirst()
            ?.cascadeDelete()
        realm.insertOrUpdate(menu)
    }

    /**
     * Предоставляет актуальные горящие новости
     */
    override fun observeHotNews(): Flowable<HotNews> {
        val realm = realmWrapper.getRealm()
        return try {
            // asFlowable re-emits the results whenever they change. Each emission reads only the
            // first menu's hotNew, and no menu or no hotNew maps to an all-empty HotNews.
            realm.where(MenuStoredObject::class.java)
                .findAll()
                .asFlowable()
                .map { mapHotNew(it.firstOrNull()?.hotNew) ?: HotNews("", "", "", "") }
        } catch (ex: Exception) {
            // Any failure while building the query yields Flowable.empty() instead of throwing.
            Flowable.empty()
        }
    }

    /**
     * Сохраняет горящие новости
     */
    override fun saveHotNews(hotNews: HotNews) {
        val realm = realmWrapper.getRealm()
        try {
            val menuStore = realm.where(MenuStoredObject::class.java).findFirst()
                ?: return
            // Skips saving when rubrics is non-null but empty; null rubrics does not block the
            // save.
            if (menuStore.rubrics != null && menuStore.rubrics.isNullOrEmpty()) return
            realm.beginTransaction()
            // createObject is only allowed inside the transaction begun just above.
            menuStore.hotNew = realm.createObject(HotNewStoreObject::class.java).apply {
                type = hotNews.type
                text = hotNews.text
                url = hotNews.url
                absoluteUrl = hotNews.absoluteUrl
            }
            realm.commitTransaction()
        } catch (ex: Exception) {
            if (realm.isInTransaction) {
                realm.cancelTransaction()
            }
        } finally {
            realm.close()
        }
    }

    /**
     * Пытается сохранить новое меню
     */
    override fun saveMenu(menu: MenuStoredObject): Boolean {
        val realm = realmWrapper.getRealm()
        return try {
            realm.beginTransaction()
            replaceMenu(realm, menu)
            realm.commitTransaction()
            true
        } catch (ex: Exception) {
            if (realm.isInTransaction) {
                realm.cancelTransaction()
            }
            false
        } finally {
            realm.close()
        }

    }

    /**
     * Предоставляет текущие данных по меню
     */
    override fun getMenu(): Menu {
        val realm = realmWrapper.getRealm()
        return try {
            val menu = realm.where(MenuStoredObject::class.java).findFirst()
            // A stored menu with empty rubrics gives a default Menu(). With no stored menu at all,
            // the code falls through and builds a Menu with empty lists, null hotNew and timeStamp
            // 0.
            if (menu?.rubrics?.isEmpty() == true) return Menu()
            // All mapping finishes before finally closes the Realm, so the returned Menu holds
            // only plain values.
            return Menu(
                rubrics = mapRubrics(menu?.rubrics),
                themeItems = mapThemeItems(menu?.themes),
                themes = mapThemes(menu?.themes),
                hotNew = mapHotNew(menu?.hotNew),
                timeStamp = menu?.timeStamp ?: 0
            )
        } catch (ex: Exception) {
            Menu()
        } finally {
            realm.close()
        }
    }
}
