/*
 * Holds the redirect URL and the yyyy-MM-dd formatter shared by the payment endpoints.
 */
@file:JvmName("PaymentsApiKt")

package ro.galsato.agentia.api.endpoints

import java.time.format.DateTimeFormatter

internal const val PAYMENT_REDIRECT_URL = "https://www.provider.example"

internal val localDateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
