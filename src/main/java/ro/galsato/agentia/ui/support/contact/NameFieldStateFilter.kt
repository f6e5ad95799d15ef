package ro.galsato.agentia.ui.support.contact

/**
 * Drops surrogate chars (e.g. emoji halves) before trimming leading whitespace, so a leading space
 * left by them also goes.
 */
val NameFieldStateFilter: (String, String) -> String = { _, nV ->
    nV.filterNot(Char::isSurrogate).trimStart()
}
