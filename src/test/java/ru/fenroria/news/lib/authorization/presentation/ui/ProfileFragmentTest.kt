/*
 * Drives the profile screen inside MainActivity against a local NewsApiServer. init starts the
 * server, opens the PROFILE screen and captures its whole view tree once into all, and the helpers
 * then find views by type, hint or text instead of by id. The first test walks registration,
 * resending the code, confirming, signing in and signing out, each time through one status line.
 * The second polls until the publisher details appear. The server's JSON state is read directly to
 * get the SMS code.
 */
package ru.fenroria.news.lib.authorization.presentation.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.fenroria.news.MainActivity
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.server.NewsApiServer
import unnamed.ScreenType

@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {

    private val server = NewsApiServer()
    /**
     * Captured once in init; the lookups see the views that existed then, with their current text
     * and visibility.
     */
    private val all: List<View>

    init {
        (RuntimeEnvironment.getApplication() as CoreApp).appComponent().preferencesFacade.baseUrl = server.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Switches to the profile screen directly instead of clicking its tab.
        activity.showScreen(ScreenType.PROFILE)
        all = views(activity.supportFragmentManager.findFragmentByTag(ScreenType.PROFILE.name)!!.requireView())
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Depth-first, each parent listed before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    @Test
    fun theTabRegistersConfirmsSignsInAndOut() {
        // The status line is taken to be the first TextView in depth-first order.
        val status = all.first { it is TextView } as TextView
        fun type(hint: String, text: String) = (all.first { it is EditText && it.hint == hint } as EditText).setText(text)
        // Returns the status text once it differs from the text before the click, or after 10
        // seconds. An unchanged status then fails the assertion that follows.
        fun click(title: String): String {
            val before = status.text.toString()
            // Buttons can share a title, so only the visible one is clicked.
            all.first { it is Button && it.text == title && it.visibility == View.VISIBLE }.performClick()
            val end = System.currentTimeMillis() + 10_000
            // Idles the main looper and sleeps between checks so that server answers arriving on
            // other threads can update the status.
            while (status.text.toString() == before && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
            return status.text.toString()
        }

        val users = server.state["profile"].asJsonObject["users"].asJsonObject
        // Clicking with empty fields gives the prompt message and creates no user, so the count
        // stays 1.
        assertEquals("Укажите номер телефона и пароль", click("Зарегистрироваться"))
        assertEquals(1, users.size())
        type("Номер телефона", "+79990000002")
        type("Пароль", "secret")
        assertEquals("Мы отправили код на ваш номер: введите его и нажмите «Подтвердить код».", click("Зарегистрироваться"))
        assertEquals("Код отправлен ещё раз.", click("Отправить код ещё раз"))
        // Types the code the server stored for this number.
        type("Код из SMS", users["+79990000002"].asJsonObject["code"].asString)
        assertEquals("Регистрация подтверждена. Теперь войдите.", click("Подтвердить код"))
        assertEquals("Вы вошли. Номер пользователя: 101", click("Войти"))
        assertEquals("Вы не вошли. Войдите по номеру телефона или зарегистрируйтесь.", click("Выйти"))
    }

    @Test
    fun theTabShowsThePublishersDetails() {
        val details = "Редакция «Новости»\nnews@fenroria.ru\n+7 800 000-00-00\nМосква, ул. Примерная, 1"
        // Up to 1000 rounds of idling plus 5 ms sleeps, returning at the first match; otherwise
        // the test fails.
        repeat(1000) {
            if (all.any { it is TextView && it.text.toString() == details }) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        fail("no details")
    }
}
