package unnamed

/**
 * The HTTP cache of the app's network client.
 */
typealias Cache = okhttp3.Cache
