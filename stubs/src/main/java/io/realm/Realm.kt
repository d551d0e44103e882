// Stand-in for Realm (its native library does not load on a JVM): an in-memory database with the
// calls the app makes, one default realm per app files folder. A transaction holds the write lock;
// cancelling it puts the object lists back.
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
    var snapshot = emptyMap<Class<*>, List<RealmObject>>()
    val commits = PublishProcessor.create<Unit>()

    @Suppress("UNCHECKED_CAST")
    fun <E> table(clazz: Class<E>) = synchronized(this) { tables[clazz].orEmpty().toList() as List<E> }

    fun add(obj: RealmObject) = synchronized(this) {
        obj.store = this
        tables.getOrPut(obj.javaClass) { mutableListOf() }.add(obj)
    }

    fun remove(obj: RealmObject) = synchronized(this) { tables[obj.javaClass]?.remove(obj) }
}

class Realm private constructor(private val store: Store) : Closeable {

    val isInTransaction: Boolean
        get() = store.lock.isHeldByCurrentThread

    fun <E : RealmObject> where(clazz: Class<E>) = RealmQuery(store, clazz)

    fun beginTransaction() {
        store.lock.lock()
        store.snapshot = synchronized(store) { store.tables.mapValues { it.value.toList() } }
    }

    fun commitTransaction() {
        store.lock.unlock()
        store.commits.onNext(Unit)
    }

    fun cancelTransaction() {
        // Only the lists come back, so field changes made in the transaction stay, unlike Realm,
        // which undoes them.
        synchronized(store) {
            store.tables.clear()
            store.snapshot.forEach { (clazz, objects) -> store.tables[clazz] = objects.toMutableList() }
        }
        store.lock.unlock()
    }

    /**
     * Unlike Realm, which throws outside a transaction and for a class with a primary key, this
     * creates the object in any case.
     */
    fun <E : RealmObject> createObject(clazz: Class<E>): E = clazz.getDeclaredConstructor().newInstance().also { store.add(it) }

    /** Stores [obj] in place of the stored object of its class with the same @PrimaryKey. */
    fun insertOrUpdate(obj: RealmObject) {
        obj.javaClass.declaredFields.firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }?.let { key ->
            key.isAccessible = true
            store.table(obj.javaClass).filter { key.get(it) == key.get(obj) }.forEach { store.remove(it) }
        }
        store.add(obj)
    }

    override fun close() {}

    companion object {
        private val stores = mutableMapOf<String, Store>()
        private var defaultPath = "default.realm"

        fun init(context: Context) {
            defaultPath = context.filesDir.resolve("default.realm").path
        }

        fun getDefaultInstance() = Realm(synchronized(stores) { stores.getOrPut(defaultPath) { Store() } })
    }
}

abstract class RealmObject {
    @Transient
    internal var store: Store? = null

    fun deleteFromRealm() {
        // An unmanaged object is skipped here; Realm throws for one.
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

    /**
     * A fixed list, unlike Realm's results, which update themselves.
     */
    fun findAll() = RealmResults(this, store.table(clazz).filter { obj -> conditions.all { it(obj) } })

    fun findFirst(): E? = findAll().firstOrNull()

    /** The query's results again after each commit. */
    internal fun changes() = store.commits.onBackpressureLatest().map { findAll() }
}

class RealmResults<E : RealmObject> internal constructor(private val query: RealmQuery<E>, private val items: List<E>) :
    AbstractList<E>() {
    override val size get() = items.size

    override fun get(index: Int) = items[index]

    fun asFlowable(): Flowable<RealmResults<E>> = query.changes().startWith(this)

    fun deleteAllFromRealm() = items.onEach { it.deleteFromRealm() }.isNotEmpty()
}
