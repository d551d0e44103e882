/*
 * A Throwable-taking function type whose subclasses also implement onError.
 */
package unnamed

abstract class ErrorHandler : (Throwable) -> Unit {

    abstract fun onError(error: Throwable)
}
