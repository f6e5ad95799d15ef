/*
 * Shows the common-installation widget inside a lazy list, without item fade animations, using
 * data read from the installation-services state.
 */
package ro.galsato.agentia.ui.technicalservices

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ro.galsato.agentia.ui.technicalservices.commonInstallation.CommonInstallationWidget
import ro.galsato.agentia.ui.technicalservices.inspection.InstallationServicesViewModel
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.success

@Composable
internal fun LazyItemScope.CommonInstallationItem(
    installationServicesState: DataState<InstallationServicesViewModel>,
) {
    // The !! operator throws a NullPointerException if commonInstallation is null, so callers must
    // emit this item only when that value is present.
    CommonInstallationWidget(
        Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null),
        installationServicesState.success.commonInstallation!!
    )
}
