// Stand-in for Realm (Realm's native library does not load on a JVM): an in-memory database with
// Realm's calls that the app makes. Each default realm (one per app files folder) keeps its objects
// in memory; a transaction holds the write lock, and cancelling it puts back the object lists.
package io.realm

import android.content.Context
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import io.realm.annotations.PrimaryKey
import java.io.Closeable
import java.util.concurrent.locks.ReentrantLock

internal class Store {
    val tables = mutableMapOf<Class<*>, MutableList<RealmObject>>()
    val lock = ReentrantLock()
    var snapshot: Map<Class<*>, List<RealmObject>>? = null
    val commits = PublishProcessor.create<Unit>()

    fun <E> table(clazz: Class<E>): List<E> = synchronized(this) {
        @Suppress("UNCHECKED_CAST")
        (tables[clazz]?.toList() ?: emptyList()) as List<E>
    }

    fun add(obj: RealmObject) = synchronized(this) {
        obj.store = this
        tables.getOrPut(obj.javaClass) { mutableListOf() }.add(obj)
    }

    fun remove(obj: RealmObject) = synchronized(this) { tables[obj.javaClass]?.remove(obj) }
}

class Realm private constructor(private val store: Store) : Closeable {

    fun <E : RealmObject> where(clazz: Class<E>) = RealmQuery(store, clazz)

    fun beginTransaction() {
        store.lock.lock()
        store.snapshot = synchronized(store) { store.tables.mapValues { it.value.toList() } }
    }

    fun commitTransaction() {
        store.snapshot = null
        store.lock.unlock()
        store.commits.onNext(Unit)
    }

    fun cancelTransaction() {
        synchronized(store) {
            store.tables.clear()
            store.snapshot?.forEach { (clazz, objects) -> store.tables[clazz] = objects.toMutableList() }
        }
        store.snapshot = null
        store.lock.unlock()
    }

    val isInTransaction: Boolean
        get() = store.lock.isHeldByCurrentThread

    fun <E : RealmObject> createObject(clazz: Class<E>): E =
        clazz.getDeclaredConstructor().newInstance().also { store.add(it) }

    /** Stores [obj], replacing a stored object of its class with the same primary key. */
    fun insertOrUpdate(obj: RealmObject) {
        val key = obj.javaClass.declaredFields.firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }
        if (key != null) {
            key.isAccessible = true
            store.table(obj.javaClass).filter { key.get(it) == key.get(obj) }.forEach { store.remove(it) }
        }
        store.add(obj)
    }

    fun <E : RealmObject> copyToRealmOrUpdate(obj: E): E = obj.also { insertOrUpdate(it) }

    override fun close() {}

    companion object {
        private val stores = mutableMapOf<String, Store>()
        private var defaultPath = "default.realm"

        fun init(context: Context) {
            defaultPath = context.filesDir.resolve("default.realm").path
        }

        fun getDefaultInstance(): Realm = Realm(synchronized(stores) { stores.getOrPut(defaultPath) { Store() } })
    }
}

abstract class RealmObject {
    @Transient
    internal var store: Store? = null

    fun deleteFromRealm() {
        store?.remove(this)
    }
}

class RealmList<E> : ArrayList<E>()

class RealmQuery<E : RealmObject> internal constructor(private val store: Store, private val clazz: Class<E>) {
    private val conditions = mutableListOf<(E) -> Boolean>()

    fun equalTo(fieldName: String, value: Any?) = apply {
        val field = clazz.getDeclaredField(fieldName).apply { isAccessible = true }
        conditions += { field.get(it) == value }
    }

    fun findAll() = RealmResults(this, store, store.table(clazz).filter { obj -> conditions.all { it(obj) } })

    fun findFirst(): E? = findAll().firstOrNull()
}

class RealmResults<E : RealmObject> internal constructor(
    private val query: RealmQuery<E>,
    private val store: Store,
    private val items: List<E>
) : AbstractList<E>() {
    override val size get() = items.size

    override fun get(index: Int) = items[index]

    /** Emits these results, then the query's results again after each commit. */
    fun asFlowable(): Flowable<RealmResults<E>> =
        store.commits.onBackpressureLatest().map { query.findAll() }.startWith(this)

    fun deleteAllFromRealm(): Boolean = items.onEach { it.deleteFromRealm() }.isNotEmpty()
}
