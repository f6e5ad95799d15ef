package ro.galsato.agentia.ui.more

import ro.galsato.agentia.models.DistributionProvider
import ro.galsato.agentia.services.AnalyticsParams

/**
 * Fills analytics parameters for a provider: its name, the given phone and its division value.
 */
private class DistributionProviderAnalytics(
    private val provider: DistributionProvider,
    private val phone: String,
) : AnalyticsParams.() -> Unit {
    override fun invoke(params: AnalyticsParams) {
        params.value("name", provider.name)
        params.value("phone", phone)
        params.value("division", provider.division.value)
    }
}
