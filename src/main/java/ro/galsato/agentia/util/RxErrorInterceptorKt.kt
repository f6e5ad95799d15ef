/*
 * Shared default interceptor and an extension routing a Single's retries through an interceptor.
 */
@file:JvmName("RxErrorInterceptorKt")

package ro.galsato.agentia.util

import io.reactivex.Single

val defaultErrorInterceptor = RxErrorInterceptor()

fun <T : Any> Single<T>.installInterceptor(
  handler: RxErrorInterceptor,
  tag: String = "default"
) = retryWhen { errors -> handler.register(tag, errors) }
