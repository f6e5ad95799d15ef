/*
 * Has no fields, so nothing from this endpoint's reply is kept.
 */
package ro.galsato.agentia.api.requests.readnotification;

public class ReadNotificationResponseData {
}
