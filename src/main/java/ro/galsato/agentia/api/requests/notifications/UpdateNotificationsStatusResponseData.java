/*
 * Declares no fields; the status update reply yields no data.
 */
package ro.galsato.agentia.api.requests.notifications;

public class UpdateNotificationsStatusResponseData {
}
