package ro.galsato.agentia.ui.index

// Reîncearcă încărcarea diviziilor când eroarea provine din ele.
internal class IndexScreenLambda5_1_8(
    private val viewModel: IndexViewModel,
) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        // Other error types are ignored. The place and client ids come from the exception.
        if (error is IndexDivisionsException) {
            viewModel.retryDivisions(error.placeId, error.clientId)
        }
    }
}
