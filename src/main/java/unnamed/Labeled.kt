package unnamed

/**
 * An item that has a [label].
 */
interface Labeled {
	/**
	 * Implementations must supply a non-null label.
	 */
	val label: String
}
