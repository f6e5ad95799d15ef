/*
 * Builds the analytics parameters for a provider call: the provider's name, the dialed phone
 * number and the division's value.
 */
package ro.galsato.agentia.ui.more

import ro.galsato.agentia.models.DistributionProvider
import ro.galsato.agentia.services.AnalyticsParams

internal fun DistributionProviderAnalytics(
    provider: DistributionProvider,
    phone: String,
): AnalyticsParams.() -> Unit = {
    value("name", provider.name)
    value("phone", phone)
    value("division", provider.division.value)
}
