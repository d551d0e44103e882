/*
 * Creates the app's shared services from one context and one preferences file named news.
 * Preferences, the theme, the rate prompt and the exchange component all read that file. Network
 * calls share one HTTP cache, do their work on the io scheduler and deliver on the main thread.
 * The exchange and weather components and the rate prompt are built lazily, on first use.
 */
package ru.fenroria.news.lib.core

import android.content.Context
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.fenroria.news.lib.exchange.ExchangeComponent
import unnamed.Analytics
import unnamed.AppRateController
import unnamed.AppRatePrompt
import unnamed.AppRateStorage
import unnamed.CoreComponent
import unnamed.FeatureFlags
import unnamed.ImageLoader
import unnamed.Logger
import unnamed.NetworkManager
import unnamed.PreferencesFacade
import unnamed.RequestFacade
import unnamed.ThemeStorage
import unnamed.WeatherComponent
import java.io.File

/**
 * The app's shared parts, created once by [CoreApp]; the feature components are built on them.
 */
class AppComponentImpl(context: Context) : CoreComponent {
    private val sharedPreferences = context.getSharedPreferences("news", Context.MODE_PRIVATE)

    override val featureFlags = FeatureFlags()
    override val analytics = Analytics
    override val imageLoader = ImageLoader(context)
    override val jobScheduler: Scheduler = Schedulers.io()
    override val uiScheduler: Scheduler = AndroidSchedulers.mainThread()
    override val networkManager = NetworkManager(context)
    /**
     * 10L * 1024 * 1024 is 10,485,760 bytes, the size limit of the response cache in the app's
     * cache folder.
     */
    override val cache = Cache(File(context.cacheDir, "http"), 10L * 1024 * 1024)
    override val logger = Logger("News")
    override val preferencesFacade = PreferencesFacade(sharedPreferences, context.getString(R.string.api_base_url))

    val requestFacade = RequestFacade(preferencesFacade)

    /**
     * Builds the API services; their calls take the full URL from the request facade.
     */
    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(preferencesFacade.baseUrl)
        .client(OkHttpClient.Builder().cache(cache).build())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
    val themeStorage = ThemeStorage(sharedPreferences)

    /** Reads its stored state at first use, the app's first start of MainActivity. */
    val appRatePrompt: AppRatePrompt by lazy {
        // Receives the installed version name, or an empty string when the package reports none.
        AppRateController(
            AppRateStorage(sharedPreferences),
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        )
    }

    /**
     * Built on the first call to exchangeComponent(), from this component and the shared
     * preferences.
     */
    private val exchangeComponent by lazy { ExchangeComponent(this, sharedPreferences) }

    /**
     * Points the analytics object at this component's logger as soon as the component is created.
     */
    init {
        Analytics.logger = logger
    }

    fun exchangeComponent(): ExchangeComponent = exchangeComponent
    private val weatherComponent by lazy { WeatherComponent(context, this) }

    fun weatherComponent(): WeatherComponent = weatherComponent
}
