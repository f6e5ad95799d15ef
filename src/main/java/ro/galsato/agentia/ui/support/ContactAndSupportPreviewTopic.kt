package ro.galsato.agentia.ui.support

import ro.galsato.agentia.models.Topic

/**
 * Callback taking a Topic that ignores its argument and does nothing.
 */
val previewTopicClick: (Topic) -> Unit = {}
