/*
 * Invoking it makes the service reload the current user.
 */
package ro.galsato.agentia.services

internal class ChangeEmailLambda(
    private val service: UserService,
) {
    suspend operator fun invoke() { service.reloadUser() }
}
