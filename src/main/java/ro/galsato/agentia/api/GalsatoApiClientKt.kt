/*
 * Header names the client treats as in-app markers, plus JSON helpers that yield an empty string
 * when stringOrNull is null.
 */
@file:JvmName("GalsatoApiClientKt")

package ro.galsato.agentia.api

import net.zenvevik.json.FluidJson

const val AUTH_HEADER = "Authorization"

const val SKIP_AUTH_TOKEN = "skip_auth_token"

const val SKIP_DEFAULT_INTERCEPTORS = "skip_default_interceptors"

fun FluidJson.getStringOrEmpty(): String {
    return stringOrNull.orEmpty()
}

@get:JvmName("stringOrEmptyValue")
val FluidJson.stringOrEmpty: String
    get() = getStringOrEmpty()
