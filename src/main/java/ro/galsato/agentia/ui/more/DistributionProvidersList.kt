package ro.galsato.agentia.ui.more

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.DistributionProvider
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.success

private class DistributionProvidersList(
    private val providersState: DataState<List<DistributionProvider>>,
    private val division: ContractDivision,
) : LazyListScope.() -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Only the providers of the selected division are listed.
        val providers = providersState.success.filter { it.division == division }
        // With no keys, rows are tracked by position, so state may follow a position when the
        // filter changes.
        scope.items(
            items = providers,
            key = null,
            contentType = { null },
            itemContent = { provider ->
                DistributionProviderItem(provider = provider)
            }
        )
    }
}
