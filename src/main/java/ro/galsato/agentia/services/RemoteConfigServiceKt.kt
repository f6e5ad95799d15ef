/*
 * Provides the composition local through which Compose code reaches RemoteConfigService, along
 * with the default value for every key it reads.
 */
@file:JvmName("RemoteConfigServiceKt")

package ro.galsato.agentia.services

import androidx.compose.runtime.staticCompositionLocalOf

val LocalRemoteConfigService = staticCompositionLocalOf<RemoteConfigService> {
    // Reading the local with no provider above it goes through noLocalProvidedFor with the label
    // "RemoteConfig".
    noLocalProvidedFor("RemoteConfig")
}

/**
 * Holds one entry for each key that RemoteConfigService reads, eight in all, so no getter lacks a
 * default.
 */
val defaultRemoteConfig = mapOf(
    RemoteConfigKeys.CONTACT_NUMBER.value to "012.3456",
    RemoteConfigKeys.TERMS_URL.value to "https://www.utility.example/terms/",
    RemoteConfigKeys.PRIVACY_POLICY_URL.value to "https://www.utility.example/privacy/",
    RemoteConfigKeys.INSPECTION_REQUEST_URL.value to "https://www.utility.example/inspection/",
    RemoteConfigKeys.CONTACT_URL.value to "https://www.utility.example/contact/",
    RemoteConfigKeys.RESTRICTED_PAYMENT_URL.value to "https://www.utility.example/doc/payment-methods.pdf",
    RemoteConfigKeys.GREENBILL_TERMS_URL.value to "https://utility.example/green-bill-terms/",
    RemoteConfigKeys.COOKIES_POLICY_URL.value to "https://www.utility.example/cookies/"
)
