package unnamed

/**
 * A loaded list with its state: loading (with or without older [data]), loaded, or failed. Valid
 * data is up to date; invalid data is shown while fresh data loads. [extras] carry the selected
 * page.
 */
class DataState<T>(
    val data: List<T>? = null,
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val extras: List<Any>? = null
) {
    companion object {
        fun <T> valid(data: List<T>, extras: List<Any>?) = DataState(data, false, null, extras)

        fun <T> invalid(data: List<T>, extras: List<Any>?) = DataState(data, true, null, extras)

        fun <T> error(error: Throwable) = DataState<T>(error = error)

        fun <T> loading() = DataState<T>(isLoading = true)

        fun <T> empty() = DataState<T>()
    }
}

typealias Resource<T> = DataState<T>
