package ro.galsato.agentia.ui.views

import android.net.Uri

/**
 * What [PhotoPickerView] hands back: one picture, or every picture chosen in the gallery.
 */
sealed class PhotoPickerMode {
    class SingleContent(val onPhotoRetrieved: (Uri) -> Unit) : PhotoPickerMode()
    /**
     * The handler receives all chosen pictures together as one list.
     */
    class MultipleContents(val onMultiplePhotosRetrieved: (List<Uri>) -> Unit) : PhotoPickerMode()
}
