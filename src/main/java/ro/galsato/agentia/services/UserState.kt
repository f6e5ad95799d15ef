/*
 * A user state is either a fetched User or NotLoggedIn.
 */
package ro.galsato.agentia.services

import ro.galsato.agentia.models.User

public sealed interface UserState {
    public data class UserInfo(public val user: User) : UserState

    public object NotLoggedIn : UserState
}
