package ru.fenroria.news.lib.authorization.presentation.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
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

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    @Test
    fun theTabRegistersConfirmsSignsInAndOut() {
        val server = NewsApiServer()
        (RuntimeEnvironment.getApplication() as CoreApp).appComponent().preferencesFacade.baseUrl = server.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.showScreen(ScreenType.PROFILE)
        val all = views(activity.supportFragmentManager.findFragmentByTag(ScreenType.PROFILE.name)!!.requireView())
        val status = all.first { it is TextView } as TextView
        fun type(hint: String, text: String) = (all.first { it is EditText && it.hint == hint } as EditText).setText(text)
        fun click(title: String): String {
            val before = status.text.toString()
            all.first { it is Button && it.text == title && it.visibility == View.VISIBLE }.performClick()
            val end = System.currentTimeMillis() + 10_000
            while (status.text.toString() == before && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
            return status.text.toString()
        }

        type("Номер телефона", "+79990000002")
        type("Пароль", "secret")
        assertEquals("Мы отправили код на ваш номер: введите его и нажмите «Подтвердить код».", click("Зарегистрироваться"))
        assertEquals("Код отправлен ещё раз.", click("Отправить код ещё раз"))
        val users = server.state["profile"].asJsonObject["users"].asJsonObject
        type("Код из SMS", users["+79990000002"].asJsonObject["code"].asString)
        assertEquals("Регистрация подтверждена. Теперь войдите.", click("Подтвердить код"))
        assertEquals("Вы вошли. Номер пользователя: 2", click("Войти"))
        assertEquals("Вы не вошли. Войдите по номеру телефона или зарегистрируйтесь.", click("Выйти"))
        server.shutdown()
    }
}
