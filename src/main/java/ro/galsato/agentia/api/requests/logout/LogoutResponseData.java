/*
 * Declares no fields; a logout reply gives back no data here.
 */
package ro.galsato.agentia.api.requests.logout;

public class LogoutResponseData {
}
