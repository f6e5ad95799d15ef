package ro.galsato.agentia.ui.support

import ro.galsato.agentia.models.Question

/**
 * Callback taking a Question that ignores its argument and does nothing.
 */
val previewQuestionClick: (Question) -> Unit = {}
