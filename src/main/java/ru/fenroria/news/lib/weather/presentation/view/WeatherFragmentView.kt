package ru.fenroria.news.lib.weather.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import unnamed.WeatherPageData

@StateStrategyType(AddToEndSingleStrategy::class)
interface WeatherFragmentView : MvpView {
    /** The full loader, while nothing is shown. */
    fun showLoading()

    /** A label over the shown pages while they are refreshed. */
    fun showLoadingLabel()

    fun showData(data: WeatherPageData)

    /** The same pages with another selected one, or quietly refreshed. */
    fun updateData(data: WeatherPageData)

    fun showError(error: Throwable)
}
