/*
 * Moxy view for the weather tab. providePresenter builds the presenter from the weather component
 * and the city passed in the activity's intent, and the presenter drives the screen through the
 * show and update calls. Each city is a TextView page in a ViewPager, with its text built by
 * pageText. The binding flag marks updates made by updateData, so page changes they cause are not
 * sent back to the presenter. The router can navigate only between onResume and onPause.
 */
package ru.fenroria.news.lib.weather.presentation.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.fenroria.news.R
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.exception.CityNotFoundException
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException
import ru.fenroria.news.lib.weather.presentation.presenter.WeatherPagerFragmentPresenter
import ru.fenroria.news.lib.weather.presentation.view.WeatherFragmentView
import unnamed.CityWeather
import unnamed.WeatherPageData
import unnamed.temperatureText
import kotlin.math.roundToInt

/** The weather tab: a page per city, with search, refresh and retry. */
class WeatherFragment : MvpAppCompatFragment(R.layout.fragment_weather), WeatherFragmentView {

    @InjectPresenter
    lateinit var presenter: WeatherPagerFragmentPresenter

    private val component get() = (requireContext().applicationContext as CoreApp).appComponent().weatherComponent()
    private val pages = PagesAdapter()
    private var binding = false

    @ProvidePresenter
    fun providePresenter() = WeatherPagerFragmentPresenter(
        component.weatherForecastSource,
        component.saveChosenCityInteractor,
        component.router,
        component.eventBus,
        requireActivity().intent.getStringExtra(EXTRA_CITY) ?: "",
        requireContext().applicationContext
    )

    /**
     * Uses requireView, so it works only while the view exists; every show and update call depends
     * on it.
     */
    private fun <T : View> find(id: Int): T = requireView().findViewById(id)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val pager = find<ViewPager>(R.id.weather_pager)
        pager.adapter = pages
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Skipped while updateData is moving the pager, so only the user's swipes reach
                // the presenter.
                if (!binding) presenter.onCitySelected(position)
            }
        })
        find<View>(R.id.weather_search).setOnClickListener { presenter.onSearchClick() }
        find<View>(R.id.weather_refresh).setOnClickListener { presenter.refresh() }
        find<View>(R.id.weather_retry).setOnClickListener { presenter.onRetry() }
    }

    override fun onResume() {
        super.onResume()
        // Replaces this fragment's container (its id) with the screen's fragment and adds the
        // change to the back stack, so Back returns here.
        component.router.navigator = { screen ->
            parentFragmentManager.beginTransaction().replace(id, screen.create()).addToBackStack(null).commit()
        }
    }

    override fun onPause() {
        // Cleared so the router commits no fragment transactions while this fragment is paused.
        component.router.navigator = null
        super.onPause()
    }

    override fun showLoading() = show(R.string.weather_loading)

    override fun showLoadingLabel() {
        find<View>(R.id.weather_label).visibility = View.VISIBLE
    }

    override fun showData(data: WeatherPageData) {
        show(null)
        updateData(data)
    }

    override fun updateData(data: WeatherPageData) {
        // Set around the adapter swap and the page move, since both can fire onPageSelected, which
        // would otherwise report the index back to the presenter.
        binding = true
        pages.cities = data.cities
        pages.notifyDataSetChanged()
        find<ViewPager>(R.id.weather_pager).currentItem = data.selectedIndex
        binding = false
    }

    override fun showError(error: Throwable) = show(errorText(error))

    /** Shows the pages, or else the [status] text (with retry for an error); hides the loading label. */
    private fun show(status: Int?) {
        // null shows the pager and hides the status and retry. weather_loading shows the status
        // without retry. Any other string shows the status with retry. The label is made
        // INVISIBLE, not GONE, so it keeps its space.
        visible(R.id.weather_pager, status == null)
        visible(R.id.weather_status, status != null)
        visible(R.id.weather_retry, status != null && status != R.string.weather_loading)
        find<View>(R.id.weather_label).visibility = View.INVISIBLE
        if (status != null) find<TextView>(R.id.weather_status).setText(status)
    }

    private fun visible(id: Int, visible: Boolean) {
        find<View>(id).visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun pageText(weather: CityWeather): String {
        // A city without current weather shows only the loading text, even if it has forecasts.
        val now = weather.currentWeather ?: return getString(R.string.weather_loading)
        // The forecast, if any, comes before the extra days. A day with date D and hours 9 and 12
        // becomes "D: 9:00 t9, 12:00 t12", where each t comes from temperatureText.
        val days = (listOfNotNull(weather.forecast) + weather.days).map { day ->
            day.date + ": " + day.hours.joinToString { "${it.hour}:00 ${temperatureText(it.temperature)}" }
        }
        val feel = temperatureText(now.feelTemperature)
        // The current-weather line comes first, and the wind speed is rounded, so 3.6 shows as 4.
        return (listOf(getString(R.string.weather_now, temperatureText(now.temperature), now.cloud, feel, now.windSpeed.roundToInt(), now.windDir)) + days)
            .joinToString("\n")
    }

    private inner class PagesAdapter : PagerAdapter() {
        var cities = emptyList<CityWeather>()

        override fun getCount() = cities.size

        override fun isViewFromObject(view: View, obj: Any) = view === obj

        /**
         * POSITION_NONE makes notifyDataSetChanged rebuild every page, so changed text also
         * reaches pages already on screen.
         */
        override fun getItemPosition(obj: Any) = POSITION_NONE

        override fun getPageTitle(position: Int) = cities[position].city.title

        override fun instantiateItem(container: ViewGroup, position: Int): Any = TextView(container.context).apply {
            // 16 dp in pixels: at density 2.0 this is 32.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            textSize = 18F
            text = pageText(cities[position])
            container.addView(this)
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
    }

    companion object {
        /** The city a widget opens the tab with. */
        const val EXTRA_CITY = "weather_city"

        /**
         * Also used by CitySearchFragment; any exception not listed falls back to weather_failed.
         */
        fun errorText(error: Throwable) = when (error) {
            is NoInternetConnectionException -> R.string.weather_offline
            is CityNotFoundException -> R.string.weather_no_city
            else -> R.string.weather_failed
        }
    }
}
