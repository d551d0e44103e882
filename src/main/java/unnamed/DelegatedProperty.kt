package unnamed

/**
 * Property of owner T that can be called as a function of T, as well as through get.
 */
interface DelegatedProperty<T, V> : PropertyBase<V>, Function1<T, V> {
    fun getGetter(): Getter<T, V>

    fun getDelegate(thisObject: T): Any

    operator fun get(thisObject: T): V

    // Геттер свойства, вызываемый как функция от объекта-владельца
    interface Getter<T, V> : PropertyBase.Getter<V>, Function1<T, V>
}
