/*
 * Maps each remote configuration entry to its string key. Read value for lookups, because the enum
 * names differ from the keys, so TERMS_URL is looked up as url_terms.
 */
package ro.galsato.agentia.services

internal enum class RemoteConfigKeys(val value: String) {
    CONTACT_NUMBER("contact_number"),
    TERMS_URL("url_terms"),
    PRIVACY_POLICY_URL("url_privacy_policy"),
    INSPECTION_REQUEST_URL("url_technical_services"),
    CONTACT_URL("url_contact"),
    RESTRICTED_PAYMENT_URL("url_restricted_payment"),
    GREENBILL_TERMS_URL("url_greenbill"),
    COOKIES_POLICY_URL("url_cookies_policy")
}
