package ro.galsato.agentia.utils

abstract class MutableCachedFlow<T, R : Any> : ReadableMutableCachedFlow<R> {
    /**
     * force defaults to false; what it does is left to each implementation.
     */
    abstract suspend fun load(param: T, force: Boolean = false): Result<R>
    abstract suspend fun reload(): Result<R>
    abstract fun clear()
}
