/*
 * Passes the place id, client id, installation id and optional meter id to the supplied callback
 * unchanged and in the same order.
 */
package ro.galsato.agentia.ui.index

internal class SendToMultipleIndexesHandler(
	private val onSendToMultipleIndexesClick: (String, String, String, String?) -> Unit
) : (String, String, String, String?) -> Unit {
	override fun invoke(placeId: String, clientId: String, installationId: String, meterId: String?) {
		onSendToMultipleIndexesClick(placeId, clientId, installationId, meterId)
	}
}
