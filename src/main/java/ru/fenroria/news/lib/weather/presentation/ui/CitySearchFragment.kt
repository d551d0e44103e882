/*
 * Runs a city search when the find button is tapped, on the app's job scheduler, with results
 * delivered on the UI scheduler. Each found city becomes a tappable row. Tapping one adds it
 * through the weather repository, posts WeatherChangedEvent and pops this screen. Search errors
 * show the text chosen by WeatherFragment.errorText. All subscriptions go into one
 * CompositeDisposable that is cleared when the view is destroyed.
 */
package ru.fenroria.news.lib.weather.presentation.ui

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable
import ru.fenroria.news.R
import ru.fenroria.news.lib.core.CoreApp
import unnamed.WeatherChangedEvent

/** Finds cities by name; a tapped one is added to the weather tab. */
class CitySearchFragment : Fragment(R.layout.fragment_city_search) {
    private val disposables = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val app = (requireContext().applicationContext as CoreApp).appComponent()
        val weather = app.weatherComponent()
        val message = view.findViewById<TextView>(R.id.search_message)
        val results = view.findViewById<LinearLayout>(R.id.search_results)
        view.findViewById<View>(R.id.search_find).setOnClickListener {
            // Cleared before each search so a new search replaces the old rows and message instead
            // of adding to them.
            results.removeAllViews()
            message.text = ""
            disposables.add(weather.weatherRepository.searchCities(view.findViewById<EditText>(R.id.search_query).text.toString())
                .subscribeOn(app.jobScheduler)
                .observeOn(app.uiScheduler)
                .subscribe({ found ->
                    found.cities.forEach { city ->
                        val item = layoutInflater.inflate(android.R.layout.simple_list_item_1, results, false) as TextView
                        item.text = city.title
                        item.setOnClickListener {
                            disposables.add(weather.weatherRepository.addCity(city)
                                .subscribeOn(app.jobScheduler)
                                .observeOn(app.uiScheduler)
                                .subscribe {
                                    weather.eventBus.post(WeatherChangedEvent)
                                    parentFragmentManager.popBackStack()
                                })
                        }
                        results.addView(item)
                    }
                }, { message.setText(WeatherFragment.errorText(it)) }))
        }
    }

    override fun onDestroyView() {
        // clear() rather than dispose(), so the same CompositeDisposable still accepts
        // subscriptions if the view is created again, and pending results never touch destroyed
        // views.
        disposables.clear()
        super.onDestroyView()
    }
}
