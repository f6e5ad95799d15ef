/*
 * Builds the current UserState: when the service reports a login, it fetches the user, records its
 * id for analytics and wraps it.
 */
package ro.galsato.agentia.services

import ro.galsato.agentia.models.User

internal class UserFlowLambda(
    private val service: UserService,
) {
    suspend operator fun invoke(): UserState {
        return if (service.loggedIn) {
            val user: User = service.userApi.getUser()
            service.analyticsService.setUserProperty("user_id", user.id)
            UserState.UserInfo(user)
        } else {
            // Without a login, no API call or analytics write happens.
            UserState.NotLoggedIn
        }
    }
}
