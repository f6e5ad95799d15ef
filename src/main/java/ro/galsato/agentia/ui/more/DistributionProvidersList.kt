/*
 * Adds the distribution providers of one division to a lazy list, with one item per provider
 * showing its name and phone numbers. Tapping a number first logs an "emergency_providers_call"
 * event with the provider, phone and division, then opens the dialer with that number.
 */
package ro.galsato.agentia.ui.more

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.DistributionProvider
import ro.galsato.agentia.services.LocalAnalyticsService
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.success

internal fun LazyListScope.DistributionProvidersList(
    providersState: DataState<List<DistributionProvider>>,
    division: ContractDivision,
) {
    // Only the providers of the selected division are listed.
    val providers = providersState.success.filter { it.division == division }
    // With a null key, items are keyed by position, so reordering the filtered list does not keep
    // item state with its provider. Every item also shares the null content type.
    items(
        items = providers,
        key = null,
        contentType = { null },
        itemContent = { provider ->
            DistributionProviderItem(provider = provider)
        }
    )
}

/**
 * A provider's name over its phone numbers; tapping a number logs it and opens the dialer.
 */
@Composable
private fun DistributionProviderItem(provider: DistributionProvider) {
    // Context and the analytics service are read here during composition, because
    // CompositionLocals cannot be read inside the click callback.
    val context = LocalContext.current
    val analyticsService = LocalAnalyticsService.current
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
        Text(text = provider.name, color = colorResource(R.color.text_primary), fontSize = 14.sp, fontWeight = FontWeight.Bold)
        // A provider with no phones shows only its name.
        provider.phones.forEach { phone ->
            Text(
                text = phone,
                modifier = Modifier
                    .clickable {
                        analyticsService.logEvent("emergency_providers_call", DistributionProviderAnalytics(provider, phone))
                        // ACTION_DIAL only fills in the number in the dialer; the user still has
                        // to place the call.
                        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
                    }
                    .padding(top = 8.dp),
                color = colorResource(R.color.primary),
                fontSize = 16.sp,
            )
        }
    }
}
