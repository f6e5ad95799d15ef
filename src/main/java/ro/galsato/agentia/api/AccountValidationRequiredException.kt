/*
 * Thrown by the API client when an error response has type activation_required.
 */
package ro.galsato.agentia.api

class AccountValidationRequiredException : ApiException("Account not validated")
