/*
 * Holds an identifier, a URL and a division for one downloadable file.
 */
package ro.galsato.agentia.ui.invoices

data class DownloadFileInfo(
    val id: String,
    val url: String,
    val division: String
)
