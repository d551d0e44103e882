/*
 * Exception types that each take an optional message; NewsFragment picks out
 * NoInternetConnectionException to show its offline text.
 */
package ru.fenroria.news.lib.core.exception

class NoInternetConnectionException(message: String? = null) : Exception(message)

class DataNotFoundException(message: String? = null) : Exception(message)

class CityNotFoundException(message: String? = null) : Exception(message)
