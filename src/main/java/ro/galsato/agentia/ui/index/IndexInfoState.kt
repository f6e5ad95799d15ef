package ro.galsato.agentia.ui.index

/**
 * Either no index exists, or index info is wrapped for display.
 */
sealed class IndexInfoState {
    object NoIndex : IndexInfoState()
    data class IndexInfo(val info: IndexInfoViewModel) : IndexInfoState()
}
