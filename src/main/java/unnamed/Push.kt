/*
 * Wires the push module: ComponentHolder.create builds a holder over the given dependencies, and
 * the holder makes one PushComponent from them.
 */
package unnamed

import android.content.SharedPreferences

/** What the push component is built on. */
class PushDependencies

class PushComponent(val dependencies: PushDependencies)

/** Holds one component made over its dependencies. */
class ComponentHolder private constructor(val dependencies: PushDependencies) {
    /**
     * Made once with the holder, so every asComponent call returns this same instance.
     */
    private val component = PushComponent(dependencies)

    fun asComponent(): PushComponent = component

    companion object {
        fun create(dependencies: PushDependencies) = ComponentHolder(dependencies)
    }
}

interface PushStorage

class PushStorageImpl(private val sharedPreferences: SharedPreferences) : PushStorage

interface PushRepository

class PushRepositoryImpl(private val preferencesFacade: PreferencesFacade, private val pushStorage: PushStorage) :
    PushRepository
