/*
 * A static logging front end over android.util.Log, callable from Java as plain static methods
 * through @JvmStatic. Most methods write under one fixed tag, while Tree and tag give instances
 * bound to another tag. Several names are aliases for the same Log call: error(t), logThrowable
 * and logError(t) all log at error level using the throwable's own message.
 */
package unnamed

import android.util.Log

/**
 * The app's logging facade. Everything goes to android.util.Log under the tag "Reader" unless a
 * tag is given. Messages with arguments are formatted with String.format.
 */
object Logger {

    private const val TAG = "Reader"

    /**
     * A logger bound to one tag.
     */
    class Tree(private val tag: String) {
        fun debug(message: String) {
            Log.d(tag, message)
        }

        fun info(message: String) {
            Log.i(tag, message)
        }

        fun error(t: Throwable?) {
            // The message passed on is the throwable's own message, which is null when t is null
            // or has no message.
            Log.e(tag, t?.message, t)
        }
    }

    @JvmStatic
    val tree = Tree(TAG)

    @JvmStatic
    fun tag(tag: String): Tree = Tree(tag)

    @JvmStatic
    fun debug(message: String, t: Throwable?) {
        Log.d(TAG, message, t)
    }

    @JvmStatic
    fun info(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun warn(t: Throwable?) {
        // Only the throwable is passed here, with no message text.
        Log.w(TAG, t)
    }

    @JvmStatic
    fun warn(t: Throwable?, message: String) {
        Log.w(TAG, message, t)
    }

    @JvmStatic
    fun warn(message: String, vararg args: Any?) {
        // The varargs arrive as an array, and format skips String.format when it is empty.
        Log.w(TAG, format(message, args))
    }

    @JvmStatic
    fun error(t: Throwable?) {
        Log.e(TAG, t?.message, t)
    }

    @JvmStatic
    fun error(t: Throwable?, message: String) {
        Log.e(TAG, message, t)
    }

    @JvmStatic
    fun error(message: String, vararg args: Any?) {
        Log.e(TAG, format(message, args))
    }

    @JvmStatic
    fun log(t: Throwable?) {
        // log(t) logs at warning level while log(message) logs at info level, so the two overloads
        // differ in level as well as in argument.
        Log.w(TAG, t)
    }

    @JvmStatic
    fun log(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun logThrowable(t: Throwable?) {
        Log.e(TAG, t?.message, t)
    }

    @JvmStatic
    fun logThrowableWithMessage(t: Throwable?, message: String) {
        Log.e(TAG, message, t)
    }

    @JvmStatic
    fun logWithMessage(t: Throwable?, message: String) {
        // This makes the same call as logThrowableWithMessage, logError(t, message) and error(t,
        // message).
        Log.e(TAG, message, t)
    }

    @JvmStatic
    fun logError(t: Throwable?) {
        Log.e(TAG, t?.message, t)
    }

    @JvmStatic
    fun logError(t: Throwable?, message: String) {
        Log.e(TAG, message, t)
    }

    @JvmStatic
    fun logWarning(t: Throwable?, message: String) {
        Log.w(TAG, message, t)
    }

    private fun format(message: String, args: Array<out Any?>): String =
        if (args.isEmpty()) message else String.format(message, *args)
}
