/*
 * Builds the exchange feature's objects once, from the app component and the given shared
 * preferences. Both storages read those preferences. The repository combines the network manager,
 * the exchange storage and a provider over the Retrofit exchange API, and the list use case runs
 * on the job and UI schedulers over that repository. showTradeTypes stands apart and only fills a
 * list with the trade types.
 */
package ru.fenroria.news.lib.exchange

import android.content.SharedPreferences
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import ru.fenroria.news.lib.core.AppComponentImpl
import ru.fenroria.news.lib.exchange.data.provider.ExchangeApi
import ru.fenroria.news.lib.exchange.data.provider.ExchangeProvider
import ru.fenroria.news.lib.exchange.presentation.model.list.TradeTypeItem
import unnamed.ExchangeDataRepository
import unnamed.ExchangeFilter
import unnamed.ExchangeListUseCase
import unnamed.ExchangeRepository
import unnamed.ExchangeStorage
import unnamed.FilterStorage
import unnamed.TradeType
import unnamed.TradeTypeAdapter

/**
 * The currency exchange's parts. No screen shows them (ScreenTabIndexes keeps exchange off).
 */
class ExchangeComponent(appComponent: AppComponentImpl, preferences: SharedPreferences) {
    val exchangeStorage = ExchangeStorage(preferences)
    val filterStorage = FilterStorage(preferences)
    val repository: ExchangeRepository = ExchangeDataRepository(
        appComponent.networkManager,
        exchangeStorage,
        ExchangeProvider(appComponent.requestFacade, appComponent.retrofit.create(ExchangeApi::class.java))
    )
    /**
     * The same filterStorage instance is passed twice, once directly and once wrapped in
     * ExchangeFilter.
     */
    val exchangeListUseCase = ExchangeListUseCase(
        appComponent.jobScheduler,
        appComponent.uiScheduler,
        repository,
        appComponent.preferencesFacade,
        filterStorage,
        ExchangeFilter(filterStorage)
    )

    /** Shows the trade types in [recyclerView]; a click hands the type's name to [onClick]. */
    fun showTradeTypes(recyclerView: RecyclerView, onClick: (Any) -> Unit) {
        // Each call makes a new adapter and item list, and calling it again replaces the view's
        // adapter and layout manager.
        val adapter = ListDelegationAdapter<List<Any>>(TradeTypeAdapter(onClick))
        // One row per TradeType constant, in declaration order.
        adapter.items = TradeType.values().map { TradeTypeItem(it) }
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
    }
}
