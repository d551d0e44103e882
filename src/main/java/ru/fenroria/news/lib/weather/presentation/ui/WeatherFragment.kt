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
    private val adapter = PagesAdapter()
    private var binding = false
    private lateinit var pager: ViewPager
    private lateinit var label: View
    private lateinit var loader: View
    private lateinit var error: View

    @ProvidePresenter
    fun providePresenter() = WeatherPagerFragmentPresenter(
        component.weatherForecastSource,
        component.saveChosenCityInteractor,
        component.router,
        component.eventBus,
        requireActivity().intent.getStringExtra(EXTRA_CITY) ?: "",
        requireContext().applicationContext
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        pager = view.findViewById(R.id.weather_pager)
        label = view.findViewById(R.id.weather_label)
        loader = view.findViewById(R.id.weather_loader)
        error = view.findViewById(R.id.weather_error)
        pager.adapter = adapter
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (!binding) presenter.onCitySelected(position)
            }
        })
        view.findViewById<View>(R.id.weather_search).setOnClickListener { presenter.onSearchClick() }
        view.findViewById<View>(R.id.weather_refresh).setOnClickListener { presenter.refresh() }
        view.findViewById<View>(R.id.weather_retry).setOnClickListener { presenter.onRetry() }
    }

    override fun onResume() {
        super.onResume()
        component.router.navigator = { screen ->
            parentFragmentManager.beginTransaction().replace(id, screen.create()).addToBackStack(null).commit()
        }
    }

    override fun onPause() {
        component.router.navigator = null
        super.onPause()
    }

    override fun showLoading() = show(loading = true)

    override fun showLoadingLabel() {
        label.visibility = View.VISIBLE
    }

    override fun showData(data: WeatherPageData) {
        show()
        updateData(data)
    }

    override fun updateData(data: WeatherPageData) {
        binding = true
        adapter.cities = data.cities
        adapter.notifyDataSetChanged()
        pager.currentItem = data.selectedIndex
        binding = false
    }

    override fun showError(error: Throwable) {
        show(failed = true)
        requireView().findViewById<TextView>(R.id.weather_error_text).setText(errorText(error))
    }

    private fun show(loading: Boolean = false, failed: Boolean = false) {
        loader.visibility = if (loading) View.VISIBLE else View.GONE
        error.visibility = if (failed) View.VISIBLE else View.GONE
        pager.visibility = if (loading || failed) View.GONE else View.VISIBLE
        label.visibility = View.INVISIBLE
    }

    private fun bindPage(page: View, weather: CityWeather) {
        val now = weather.currentWeather
        page.findViewById<TextView>(R.id.page_temperature).text =
            now?.let { temperatureText(it.temperature) } ?: getString(R.string.weather_loading)
        val days = listOfNotNull(weather.forecast) + weather.days
        page.findViewById<TextView>(R.id.page_details).text = listOfNotNull(now?.let {
            getString(R.string.weather_details, it.cloud, temperatureText(it.feelTemperature), it.windSpeed.roundToInt(), it.windDir, it.humidity, it.pressure)
        }).plus(days.map { day ->
            day.date + ": " + day.hours.joinToString { "${it.hour}:00 ${temperatureText(it.temperature)}" }
        }).joinToString("\n")
    }

    private inner class PagesAdapter : PagerAdapter() {
        var cities = emptyList<CityWeather>()

        override fun getCount() = cities.size

        override fun isViewFromObject(view: View, obj: Any) = view === obj

        override fun getItemPosition(obj: Any) = POSITION_NONE

        override fun getPageTitle(position: Int) = cities[position].city.title

        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            layoutInflater.inflate(R.layout.item_weather_page, container, false).also {
                bindPage(it, cities[position])
                container.addView(it)
            }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
    }

    companion object {
        /** The city a widget opens the tab with. */
        const val EXTRA_CITY = "weather_city"

        fun errorText(error: Throwable) = when (error) {
            is NoInternetConnectionException -> R.string.weather_offline
            is CityNotFoundException -> R.string.weather_no_city
            else -> R.string.weather_failed
        }
    }
}
