package ru.fenroria.news.lib.news.data.storage.entities.menu

import io.realm.RealmList
import io.realm.RealmObject

/** The stored menu (rubrics, themes, hot news), stamped with the time it was loaded. */
open class MenuStoredObject : RealmObject() {
    var rubrics: RealmList<RubricStoredObject>? = null
    var themes: RealmList<ThemeStoredObject>? = null
    var hotNew: HotNewStoreObject? = null
    var timeStamp: Long = 0

    /** Deletes this menu with the objects it holds. */
    fun cascadeDelete() {
        rubrics?.toList()?.forEach { it.deleteFromRealm() }
        themes?.toList()?.forEach { it.deleteFromRealm() }
        hotNew?.deleteFromRealm()
        deleteFromRealm()
    }
}

open class RubricStoredObject : RealmObject() {
    var id: Long = 0
    var path: String? = null
    var title: String? = null
    var url: String? = null
}

open class ThemeStoredObject : RealmObject() {
    var title: String? = null
    var status: String? = null
    var link: String? = null
}

open class HotNewStoreObject : RealmObject() {
    var type: String? = null
    var text: String? = null
    var url: String? = null
    var absoluteUrl: String? = null
}
