package ro.galsato.agentia.ui.greenbill.activation

/** No-op callback used by the email screen preview. */
internal val greenBillActivationEmailPreviewCallback2: (String) -> Unit = {}
