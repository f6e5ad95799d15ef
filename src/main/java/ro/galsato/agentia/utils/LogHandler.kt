/*
 * Base log sink. A tag set by prepareTag is kept per thread and cleared by the next getTag call,
 * so it applies to one message.
 */
package ro.galsato.agentia.utils

abstract class LogHandler {
    private val prepareTag = ThreadLocal<String>()

    fun prepareTag(tag: String) = prepareTag.set(tag)

    protected open fun getTag() = prepareTag.get()?.also { prepareTag.remove() }

    abstract fun log(
        level: Int,
        message: String,
        t: Throwable?
    )
}
