/*
 * Writes messages to Logcat, adding the throwable's stack trace on a new line. The tag is the one
 * prepared for this call. Otherwise it is the first stack frame outside dalvik., java. and the
 * logger's own package, written as class, method and line.
 */
package ro.galsato.agentia.utils

import android.util.Log

/**
 *  Default Handler that logs to Android's Logcat
 */
internal object LogcatHandler : LogHandler() {

    private val classPrefix = Logger::class.java.`package`?.name ?: ""

    override fun getTag() = super.getTag() ?: getCallerName()

    private fun getCallerName() =
        Thread.currentThread().stackTrace.asSequence()
            .filterNot {
                it.className.startsWith("dalvik.") ||
                        it.className.startsWith("java.") ||
                        it.className.startsWith(classPrefix)
            }
            .map { it.getTraceElementString() }
            .firstOrNull()

    private fun StackTraceElement.getTraceElementString(): String {
        val tag = StringBuilder()

        val callingClass = className
        tag.append(callingClass.substring(callingClass.lastIndexOf(".")))

        tag.append('#').append(methodName)

        if (fileName != null && lineNumber >= 0) {
            tag.append(':').append(lineNumber)
        }

        return tag.toString()
    }

    override fun log(level: Int, message: String, t: Throwable?) {
        val builder = StringBuilder().apply { append(message) }

        if (t != null) {
            builder.appendLine().append(Log.getStackTraceString(t))
        }
        Log.println(level, getTag().orEmpty(), builder.toString())
    }
}
