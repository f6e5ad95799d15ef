package ro.galsato.agentia.ui.index

// Reîncearcă încărcarea indexului când eroarea provine din el.
internal class IndexScreenLambda5_1_9(
    private val viewModel: IndexViewModel,
) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        // Other errors are ignored. The retry reuses every id carried by the exception.
        if (error is IndexLoadException) {
            viewModel.retryIndex(error.placeId, error.clientId, error.installationId, error.division, error.meterId)
        }
    }
}
