package ro.galsato.agentia.ui.index

import ro.galsato.agentia.models.IndexData
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.success

/**
 * Wraps loaded gas index data with the shared meter installation and publishes it as a success.
 */
class GasIndexSuccessHandler(
    private val flow: DataFlow<IndexInfoState>,
    private val meterInstallation: MeterInstallationViewModel
) {
    suspend operator fun invoke(data: IndexData) {
        flow.success(IndexInfoState.IndexInfo(IndexInfoViewModel(data, meterInstallation)))
    }
}
