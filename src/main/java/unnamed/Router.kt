package unnamed

import androidx.fragment.app.Fragment
import ru.fenroria.news.lib.weather.presentation.ui.CitySearchFragment

/** A screen to open: makes its fragment. */
class Screen(val create: () -> Fragment)

object Screens {
    fun searchScreen() = Screen { CitySearchFragment() }
}

/** Opens screens through the navigator that the shown screen sets. */
class Router {
    var navigator: ((Screen) -> Unit)? = null

    fun navigateTo(screen: Screen) {
        navigator?.invoke(screen)
    }
}
