package unnamed

import android.util.Log

/**
 * The app's log: messages go to the Android log under [tag].
 */
class Logger(private val tag: String) {
    fun log(message: String) {
        Log.i(tag, message)
    }
}
