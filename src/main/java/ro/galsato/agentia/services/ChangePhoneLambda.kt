/*
 * Invoking it reloads the user through the service, nothing more.
 */
package ro.galsato.agentia.services

internal class ChangePhoneLambda(
    private val service: UserService,
) {
    suspend operator fun invoke() { service.reloadUser() }
}
