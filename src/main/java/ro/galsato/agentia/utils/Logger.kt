/*
 * Sends each log call to every installed handler, starting with Logcat. The level functions take a
 * lambda and are inline, so the message is built only when enabled is true. The message is the
 * lambda result's toString, so a null result logs as "null". tag() sets a one-shot tag on each
 * handler before the next call.
 */
package ro.galsato.agentia.utils

import android.util.Log

object Logger {
    // add more implementations if you wish
    private val handlers = mutableSetOf<LogHandler>().apply {
        add(LogcatHandler)
    }

    var enabled: Boolean = true

    fun disableLogcat() {
        handlers.remove(LogcatHandler)
    }

    fun installHandler(handler: LogHandler) {
        handlers.add(handler)
    }

    /**
     * Returns Logger itself so a level call can be chained, as in Logger.tag("x").d { ... }.
     */
    fun tag(tag: String) = this.apply {
        handlers.forEach { it.prepareTag(tag) }
    }

    /**
     * Report Exceptions
     */
    inline fun e(t: Throwable, block: () -> Any? = { t.message }) = when (enabled) {
        true -> log(Log.ERROR, block().toString(), t)
        else -> {
            // no op
        }
    }

    /**
     * Unlike the lambda variants, the caller builds this message string even when logging is
     * disabled.
     */
    fun e(message: String, t: Throwable?) = if (enabled) log(Log.ERROR, message, t) else Unit

    /**
     * Report Errors
     */
    inline fun e(block: () -> Any?) = when (enabled) {
        true -> log(Log.ERROR, block().toString(), null)
        else -> {
            // no op
        }
    }

    inline fun w(t: Throwable? = null, block: () -> Any?) = when (enabled) {
        true -> log(Log.WARN, block().toString(), t)
        else -> {
            // no op
        }
    }

    inline fun wtf(t: Throwable? = null, block: () -> Any?) =
        when (enabled) {
            true -> log(Log.ASSERT, block().toString(), t)
            else -> {
                // no op
            }
        }

    inline fun i(t: Throwable? = null, block: () -> Any?) =
        when (enabled) {
            true -> log(Log.INFO, block().toString(), t)
            else -> {
                // no op
            }
        }

    inline fun d(t: Throwable? = null, block: () -> Any?) =
        when (enabled) {
            true -> log(Log.DEBUG, block().toString(), t)
            else -> {
                // no op
            }
        }

    inline fun v(t: Throwable? = null, block: () -> Any?) {
        when (enabled) {
            true -> log(Log.VERBOSE, block().toString(), t)
            else -> {
                // no op
            }
        }
    }

    /**
     * Does not check enabled; the level functions check it before calling here.
     */
    fun log(level: Int, message: String, throwable: Throwable?) {
        handlers.forEach {
            it.log(level, message, throwable)
        }
    }
}
