/*
 * Checks the news menu repository against a local NewsApiServer. The menu comes from storage while
 * it is fresh, from the server on a forced call, and carries an extra test item when TEST_MENU is
 * set; the offline cases are covered too. The server's menu JSON is edited in place so that a
 * fetched menu can be told apart from a stored one. Hot news is seeded from the menu, replaced by
 * posts to the server's push endpoint and observed through the repository, which emits an empty
 * HotNews before any menu is stored or when storage fails.
 */
package ru.fenroria.news.lib.news

import android.content.Context
import android.net.ConnectivityManager
import com.google.gson.JsonObject
import io.reactivex.Flowable
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException
import ru.fenroria.news.server.NewsApiServer
import unnamed.FeedSection
import unnamed.HeaderBlock
import unnamed.HotNews
import unnamed.MenuRepositoryImpl
import unnamed.MenuStorage
import unnamed.PreferencesFacade
import unnamed.WeatherEntry
import unnamed.createSections

@RunWith(RobolectricTestRunner::class)
class NewsMenuTest {
    private val app = RuntimeEnvironment.getApplication() as CoreApp
    private val server = NewsApiServer()
    /**
     * Property initializers and init run in declaration order, so the base URL is set before menu
     * is read from the news component.
     */
    private val baseUrl = server.start()

    init {
        app.appComponent().preferencesFacade.baseUrl = baseUrl
    }

    private val menu = app.newsComponent().menuRepository
    /**
     * The live server object: editing it changes what the next fetch returns.
     */
    private val serverMenu = server.state["menu"].asJsonObject

    @After
    fun stop() = server.shutdown()

    /**
     * Pairs the header titles with the item titles.
     */
    private fun titles(forced: Boolean) = menu.getMenu(forced).blockingGet().let { m -> m.header.map { it.title } to m.items.map { it.title } }

    @Test
    fun menuComesFromFreshStoreElseFromProviderAndIsStoredWithTestItemWhenEnabled() {
        val rubrics = listOf("Главное", "Политика", "Общество", "Авто")
        assertEquals(rubrics to listOf("Выборы", "Городская среда"), titles(false))
        // Removes the fourth rubric on the server only.
        serverMenu["rubrics"].asJsonArray.remove(3)
        // An unforced call still returns four rubrics, so it came from storage.
        assertEquals(rubrics, titles(false).first)
        // A forced call fetches the three remaining rubrics and stores them.
        assertEquals(rubrics.take(3), titles(true).first)
        app.getSharedPreferences("news", Context.MODE_PRIVATE).edit().putBoolean(PreferencesFacade.TEST_MENU, true).commit()
        // With TEST_MENU on, the test item is appended as the last item.
        val withTest = menu.getMenu(false).blockingGet().items.last()
        assertEquals(listOf("ТЕСТОВЫЙ ДАЙДЖЕСТ", "test", "test"), listOf(withTest.title, withTest.url, withTest.link))
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // Offline, an unforced call returns the stored three.
        assertEquals(rubrics.take(3), titles(false).first)
        // Offline, a forced call fails, and the NoInternetConnectionException arrives as the cause
        // of what blockingGet throws.
        assertTrue(runCatching { titles(true) }.exceptionOrNull()?.cause is NoInternetConnectionException)
    }

    /**
     * Posts a hot-news JSON object to the server's push endpoint and discards the response.
     */
    private fun push(hotNews: JsonObject) = OkHttpClient().newCall(
        Request.Builder().url(baseUrl + "hot-news/push").post(hotNews.toString().toRequestBody()).build()
    ).execute().close()

    @Test
    fun hotNewsIsSavedAndObserved() {
        // Stores a menu first, so that its hot news is what the observer sees first.
        menu.getMenu(false).blockingGet()
        val observer = menu.observeHotNews().test()
        val seeded = HotNews("breaking", "Депутаты приняли бюджет города", "politics/byudzhet", "https://news.fenroria.ru/politics/byudzhet/")
        assertEquals(seeded, observer.values().first())
        val pushed = JsonObject().apply { addProperty("type", "urgent"); addProperty("text", "  Перекрыт мост  ") }
        push(pushed)
        // Waits up to 300 × 10 ms for the pushed item to reach the observer.
        repeat(300) { if (observer.values().last().type != "urgent") Thread.sleep(10) }
        // The text is trimmed, and the fields missing from the push become empty strings.
        assertEquals(HotNews("urgent", "Перекрыт мост", "", ""), observer.values().last())
        // Hot news without text is dropped.
        pushed.remove("text")
        push(pushed)
        Thread.sleep(200)
        // The stored hot news keeps the earlier text after the push without text.
        assertEquals("Перекрыт мост", app.newsComponent().menuStorage.getMenu().hotNew?.text)
    }

    @Test
    fun hotNewsIsEmptyBeforeAMenuIsStoredAndOnAStorageError() {
        val empty = HotNews("", "", "", "")
        val observer = menu.observeHotNews().test()
        // Before any menu is stored, the observer gets one empty HotNews.
        assertEquals(listOf(empty), observer.values())
        menu.getMenu(false).blockingGet()
        // Storing a menu makes the same observer receive its hot news.
        assertEquals("Депутаты приняли бюджет города", observer.values().last().text)

        val news = app.newsComponent()
        // Delegates everything to the real storage except observeHotNews, which errors.
        val failing = object : MenuStorage by news.menuStorage {
            override fun observeHotNews() = Flowable.error<HotNews>(IllegalStateException())
        }
        // The storage error is replaced by a single empty HotNews and the stream completes.
        MenuRepositoryImpl(failing, news.newsRepository, app.appComponent().networkManager, app.appComponent().preferencesFacade, news.hotNewsSocketService)
            .observeHotNews().test().assertResult(empty)
    }

    @Test
    fun sampleFeedBuildsItsNineEntries() {
        val entries = createSections()
        // One weather entry first, then eight sections.
        assertEquals(9, entries.size)
        assertTrue(entries[0] is WeatherEntry)
        // Each section's first block is a header, and its title names the section.
        val headers = entries.drop(1).map { ((it as FeedSection).blocks[0] as HeaderBlock).title }
        assertEquals(listOf("Фото", "Кастомные виджеты", "Виджеты", "Видео", "Тесты / опросы", "Форматирование", "Различные материалы", "Другое"), headers)
    }
}
