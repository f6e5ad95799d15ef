/*
 * Invoking it only asks the service to reload the user.
 */
package ro.galsato.agentia.services

internal class ChangeNameLambda(
    private val service: UserService,
) {
    suspend operator fun invoke() { service.reloadUser() }
}
