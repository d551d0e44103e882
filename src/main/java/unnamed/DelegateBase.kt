package unnamed

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * A list adapter's delegate for one kind of item: the AdapterDelegates library's.
 */
typealias DelegateBase<T> = AdapterDelegate<T>
