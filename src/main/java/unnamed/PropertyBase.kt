package unnamed

/**
 * A property holding a value of type V, with its getter.
 */
interface PropertyBase<V> {
    interface Getter<V>
}
