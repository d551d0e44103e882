/*
 * Keeps one component holder made with PushDependencies, hands out its component and dependencies,
 * and builds push storage over shared preferences and a repository over that storage.
 */
package unnamed

import android.content.SharedPreferences

class PushDiModule {

    private val holder = ComponentHolder.create(PushDependencies())

    fun getComponent(): PushComponent = holder.asComponent()

    fun providePushRepository(pushStorage: PushStorage, preferencesFacade: PreferencesFacade): PushRepository  =
            PushRepositoryImpl(preferencesFacade, pushStorage)


    fun providePushStorage(sharedPreferences: SharedPreferences): PushStorage =
            PushStorageImpl(sharedPreferences)

    fun getDependencies(): PushDependencies = holder.dependencies
}
