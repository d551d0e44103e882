/*
 * Serves company data from local storage when the stored copy is still usable, and otherwise
 * fetches it from the network provider, saves it and returns it as re-read from storage. A failure
 * while reading storage counts as having no usable copy, so it also leads to a network fetch.
 */
package unnamed

import io.reactivex.Maybe
import io.reactivex.Single
import ru.fenroria.news.lib.core.exception.DataNotFoundException
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException

class CompanyDataRepository(
    private val storage: CompanyDataStorage,
    private val provider: CompanyDataProvider,
    private val networkManager: NetworkManager,
    private val preferencesFacade: PreferencesFacade,
) : CompanyRepository {

    override fun getCompanyData(): Single<CompanyData> {
        // The provider Single is built here, so its online check runs when getCompanyData is
        // called, not when the result is subscribed.
        return getCompanyDataFromModel().switchIfEmpty(getCompanyDataFromProvider())
    }

    private fun loadCompanyFromStorage(): CompanyData = storage.getCompanyData()

    private fun getCompanyDataFromModel(): Maybe<CompanyData> {
        return Maybe.fromCallable { loadCompanyFromStorage() }
            .filter { companyData ->
                !companyData.isExpired() &&
                    !preferencesFacade.isCompanyDataOutdated() &&
                    !companyData.isIncomplete()
            }.onErrorResumeNext { _: Throwable ->
                Maybe.empty()
            }
    }

    private fun getCompanyDataFromProvider(): Single<CompanyData> {
        return Single.just(networkManager.isOnline())
            .flatMap {
                if (it) {
                    provider.getCompanyData()
                } else {
                    Single.error(NoInternetConnectionException())
                }
            }
            .map { companyData ->
                if (storage.saveCompanyData(companyData)) {
                    storage.getCompanyData()
                } else {
                    throw DataNotFoundException("")
                }
            }
    }
}
