/*
 * Loads currencies first, then loads cities for the stored region and offers for the stored filter
 * and joins them with zip. The offers are filtered, and all three parts are combined into one
 * ExchangeListResult that is delivered on uiScheduler.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

class ExchangeListUseCase(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val repository: ExchangeRepository,
    private val preferencesFacade: PreferencesFacade,
    private val filterStorage: FilterStorage,
    private val exchangeFilter: ExchangeFilter
) {

    fun execute(): Single<ExchangeListResult> = repository
        .getCurrencies(false)
        .flatMap { currencies ->
            Single.zip(
                repository
                    .getCities(preferencesFacade.getRegionId()),
                repository
                    .getOffers(filterStorage.getFilter(), false)
                    .map { exchangeFilter.filter(it.offers()) },
                { cities, offers ->
                    ExchangeListResult(cities, currencies.currencies(), offers)
                }
            ).subscribeOn(jobScheduler)
        }
        .subscribeOn(jobScheduler)
        .observeOn(uiScheduler)

}
