/*
 * Builds the profile feature's objects from the app component's shared parts: a private
 * preferences file, auth storage and repository with facades over it, session objects and the
 * company data repository. Properties are initialized in declaration order, so each can use those
 * above it, and the init block runs after all of them. The session loader, the photo-of-the-day
 * source and the callback passed in init all share one SessionStorage.
 */
package unnamed

import android.app.Activity
import android.content.Context
import ru.fenroria.news.lib.core.AppComponentImpl
import ru.fenroria.news.lib.core.CoreApp

/**
 * Casts the application to CoreApp and its profile component to ProfileComponent; either cast
 * throws ClassCastException when the objects are of other types.
 */
fun Activity.getProfileComponent(): ProfileComponent = (application as CoreApp).profileComponent() as ProfileComponent

/**
 * The profile's parts: sign-in and the tokens, the session and the publisher's details, made
 * once by [CoreApp] over the app's shared parts.
 */
class ProfileComponent(context: Context, appComponent: AppComponentImpl) {
    /**
     * One private preferences file, named profile, backs both AuthStorage and CompanyDataStorage.
     */
    private val preferences = context.getSharedPreferences("profile", Context.MODE_PRIVATE)
    val jobScheduler = appComponent.jobScheduler
    val uiScheduler = appComponent.uiScheduler
    val themeStorage = appComponent.themeStorage
    val authStorage = AuthStorage(preferences)
    val authRepository: AuthRepository = AuthRepositoryImpl(
        appComponent.networkManager,
        authStorage,
        AuthProviderImpl(appComponent.retrofit.create(AuthApiService::class.java), appComponent.requestFacade)
    )
    /**
     * The token and auth facades wrap the same repository instance.
     */
    val tokenAccess = TokenAccessFacade(authRepository)
    val authFacade = AuthFacade(authRepository)
    val passwordRestoreUseCase = PasswordRestoreUseCase(jobScheduler, uiScheduler, authRepository)
    val sessionStorage = SessionStorage()
    val sessionFactory: SessionFactory = SessionFactoryImpl()
    val sessionLoader = SessionLoader(jobScheduler, uiScheduler, sessionStorage)
    val photoOfTheDaySource = PhotoOfTheDaySource(sessionStorage)
    val companyDataStorage = CompanyDataStorage(preferences)
    val companyRepository: CompanyRepository = CompanyDataRepository(
        companyDataStorage,
        CompanyDataProvider(appComponent.retrofit.create(CompanyApi::class.java), appComponent.requestFacade),
        appComponent.networkManager,
        appComponent.preferencesFacade
    )

    init {
        // The app's session starts with the component.
        sessionFactory.createSession(
            SessionSettings(SESSION_LIFETIME),
            SessionScope.APP,
            { sessionStorage.setCurrentSession(it as Session) },
            appComponent.preferencesFacade
        )
    }

    companion object {
        /**
         * Twelve hours in milliseconds: 12 × 60 × 60 × 1000 = 43,200,000.
         */
        const val SESSION_LIFETIME = 12 * 60 * 60 * 1000L
    }
}
