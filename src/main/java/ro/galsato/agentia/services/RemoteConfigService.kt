/*
 * Wraps the shared Firebase Remote Config instance as an injectable singleton that exposes contact
 * and document links as strings. Construction registers the local defaults, sets the fetch
 * interval and starts a fetch-and-activate, and none of these calls is awaited. Each property
 * reads its key again on every access. A value therefore changes once an activated fetch lands,
 * and until then it comes from the registered defaults.
 */
package ro.galsato.agentia.services

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RemoteConfigService @Inject constructor() {
    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    init {
        remoteConfig.setDefaultsAsync(defaultRemoteConfig)
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
            // 3600 seconds is one hour, so a fetch inside that window is served from the cached
            // values.
            minimumFetchIntervalInSeconds = 3600L
        })
        // The returned task is ignored, so callers never wait for fresh values.
        remoteConfig.fetchAndActivate()
    }

    val contactNumber: String
        get() = remoteConfig.getString(RemoteConfigKeys.CONTACT_NUMBER.value)

    val termsUrl: String
        get() = remoteConfig.getString(RemoteConfigKeys.TERMS_URL.value)

    val privacyPolicyUrl: String
        get() = remoteConfig.getString(RemoteConfigKeys.PRIVACY_POLICY_URL.value)

    val inspectionRequestUrl: String
        get() = remoteConfig.getString(RemoteConfigKeys.INSPECTION_REQUEST_URL.value)

    val contactUrl: String
        get() = remoteConfig.getString(RemoteConfigKeys.CONTACT_URL.value)

    val restrictedPaymentUrl: String
        get() = remoteConfig.getString(RemoteConfigKeys.RESTRICTED_PAYMENT_URL.value)

    val greenBillTermsUrl: String
        get() = remoteConfig.getString(RemoteConfigKeys.GREENBILL_TERMS_URL.value)

    val cookiesPolicyUrl: String
        get() = remoteConfig.getString(RemoteConfigKeys.COOKIES_POLICY_URL.value)
}
