package ro.galsato.agentia.ui.support.contact

/**
 * Drops surrogate chars (e.g. emoji halves) before trimming, so surrounding spaces left by them
 * also go.
 */
val NameFieldStateFilter: (String, String) -> String = { _, nV ->
    nV.filterNot(Char::isSurrogate).trim()
}
