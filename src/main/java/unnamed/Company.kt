/*
 * Keeps the publisher's details in two ways. CompanyDataProvider fetches them through the request
 * facade and the Retrofit CompanyApi and stamps them with the load time. CompanyDataStorage keeps
 * a copy as JSON in SharedPreferences. CompanyData itself says whether a copy is over a day old or
 * lacks a name, email or phone.
 */
package unnamed

import android.content.SharedPreferences
import com.google.gson.Gson
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Url
import ru.fenroria.news.lib.core.exception.DataNotFoundException

/** The publisher's details, as the server gives them, and when they were loaded. */
data class CompanyData(
    val name: String?,
    val email: String?,
    val phone: String?,
    val address: String?,
    val loadedAt: Long = 0
) {
    /**
     * loadedAt defaults to 0, so a copy built without a stamp counts as expired at once.
     */
    fun isExpired() = System.currentTimeMillis() - loadedAt > LIFETIME

    /**
     * The address is not checked, and a blank string counts the same as null.
     */
    fun isIncomplete() = listOf(name, email, phone).any { it.isNullOrBlank() }

    companion object {
        /**
         * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
         */
        const val LIFETIME = 24 * 60 * 60 * 1000L
    }
}

interface CompanyRepository {
    fun getCompanyData(): Single<CompanyData>
}

class CompanyDataRequest : Request {
    override fun getRequestType() = RequestType.COMPANY_DATA
    override fun getParameters(): Map<ParameterKey, String> = emptyMap()
}

interface CompanyApi {
    @GET
    fun getCompanyData(@Url url: String, @HeaderMap headers: Map<String, String>): Single<CompanyData>
}

/** Loads the details from the server and stamps them with the time. */
class CompanyDataProvider(private val api: CompanyApi, private val requestFacade: RequestFacade) {
    /**
     * The facade's result gives the full URL through toString, along with the headers. The stamp
     * is set after the response arrives and overwrites any loadedAt the server sent.
     */
    fun getCompanyData(): Single<CompanyData> = requestFacade.request(CompanyDataRequest())
        .flatMap { api.getCompanyData(it.toString(), it.headers) }
        .map { it.copy(loadedAt = System.currentTimeMillis()) }
}

class CompanyDataStorage(private val preferences: SharedPreferences) {
    private val gson = Gson()

    /**
     * A missing key throws DataNotFoundException instead of returning null.
     */
    fun getCompanyData(): CompanyData = preferences.getString(KEY, null)
        ?.let { gson.fromJson(it, CompanyData::class.java) }
        ?: throw DataNotFoundException("No company data stored")

    fun saveCompanyData(companyData: CompanyData): Boolean =
        preferences.edit().putString(KEY, gson.toJson(companyData)).commit()

    companion object {
        const val KEY = "company_data"
    }
}
