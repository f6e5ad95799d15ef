/*
 * Wraps the server's user-account endpoints as suspend calls on the injected ApiClient. Each
 * method sends a GET or a POST, with a form body where it has arguments, and maps the reply's
 * "data" object into a model, a primitive or nothing. Changing the email or phone, and deleting
 * the account, take two steps. An init call returns a token; the same init call with that token
 * added resends the code and returns a retry delay; a confirm call then sends the token together
 * with the code.
 */
package ro.galsato.agentia.api.endpoints

import java.time.Instant
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import javax.inject.Singleton
import net.zenvevik.apiclient.ApiClient
import net.zenvevik.apiclient.formBody
import net.zenvevik.apiclient.get
import net.zenvevik.apiclient.post
import ro.galsato.agentia.models.User
import ro.galsato.agentia.models.UserPreferences
import ro.galsato.agentia.models.UserPreferencesOption
import ro.galsato.agentia.models.UserStatus
import ro.galsato.agentia.utils.orFalse
import ro.galsato.agentia.utils.toBool

/**
 * Used by getUser and deleteAccountConfirmation; the pattern has no zone, so results are
 * LocalDateTime values, and a string without the seconds field throws DateTimeParseException.
 */
private val dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

@Singleton
class UserApi @Inject constructor(
    private val client: ApiClient,
) {

    suspend fun getUser(): User {
        return client.get("v1/user/me") {
            val data = it["data"]

            val guid = data["guid"].string
            val userName = data["user_name"].string
            val email = data["email"].string
            val phone = data["phone"].stringOrNull
            val status = UserStatus.fromValue(data["status"].int)
            // A missing or null delete_at gives a null deleteAt, while a present value that does
            // not fit the pattern throws.
            val deleteAt = data["delete_at"].stringOrNull?.let { date ->
                LocalDateTime.parse(date, dateTimeFormatter)
            }
            // Only whether the two fields are null is checked, not their contents; both must be
            // non-null for true.
            val didAcceptGdprAndTerms =
                !data["data_acord_gdpr"].isNull && !data["data_acord_termeni"].isNull

            User(
                id = guid,
                name = userName,
                email = email,
                phone = phone,
                status = status,
                deleteAt = deleteAt,
                termsAgreed = didAcceptGdprAndTerms,
            )
        }
    }

    // The response lambda discards the reply, so nothing is returned.
    suspend fun changeName(name: String) {
        client.post(
            path = "v1/user/user_name",
            body = formBody {
                value("user_name", name)
            }
        ) {
            // Do nothing
        }
    }

    // The new password and its confirmation are sent as they are, with no local check that they
    // match.
    suspend fun changePassword(
        oldPassword: String,
        newPassword: String,
        newPasswordConfirmation: String,
    ) {
        client.post(
            path = "v1/user/reset-password",
            body = formBody {
                value("original_password", oldPassword)
                value("password", newPassword)
                value("repeat_password", newPasswordConfirmation)
            }
        ) {
            // Do nothing
        }
    }

    // The returned token must be passed to resendChangeEmailVerificationCode and changeEmail.
    suspend fun sendChangeEmailVerificationCode(email: String, password: String): String {
        return client.post(
            path = "v1/user/email/init",
            body = formBody {
                value("email", email)
                value("password", password)
            }
        ) {
            val data = it["data"]

            data["token"].string
        }
    }

    // Same path as the first send, told apart only by the added token field. secunde_retransmitere
    // is read as a string and then parsed, so "30" gives 30, while a missing or non-numeric value
    // gives null.
    suspend fun resendChangeEmailVerificationCode(
        email: String,
        password: String,
        token: String,
    ): Int? {
        return client.post(
            path = "v1/user/email/init",
            body = formBody {
                value("email", email)
                value("password", password)
                value("token", token)
            }
        ) {
            val data = it["data"]

            data["secunde_retransmitere"].stringOrNull?.toIntOrNull()
        }
    }

    // Finishes the flow with the token from sendChangeEmailVerificationCode and the code the user
    // received.
    suspend fun changeEmail(email: String, confirmationCode: String, token: String) {
        client.post(
            path = "v1/user/email/confirm",
            body = formBody {
                value("confirm_code", confirmationCode)
                value("token", token)
                value("email", email)
            }
        ) {
            // Do nothing
        }
    }

    // Phone counterpart of sendChangeEmailVerificationCode; its token feeds
    // resendChangePhoneVerificationCode and changePhone.
    suspend fun sendChangePhoneVerificationCode(phone: String, password: String): String {
        return client.post(
            path = "v1/user/phone/init",
            body = formBody {
                value("phone", phone)
                value("password", password)
            }
        ) {
            val data = it["data"]

            data["token"].string
        }
    }

    // Parses the retry delay the same way as the email resend, so a missing or non-numeric value
    // gives null.
    suspend fun resendChangePhoneVerificationCode(
        phone: String,
        password: String,
        token: String,
    ): Int? {
        return client.post(
            path = "v1/user/phone/init",
            body = formBody {
                value("phone", phone)
                value("password", password)
                value("token", token)
            }
        ) {
            val data = it["data"]

            data["secunde_retransmitere"].stringOrNull?.toIntOrNull()
        }
    }

    suspend fun changePhone(phone: String, confirmationCode: String, token: String) {
        client.post(
            path = "v1/user/phone/confirm",
            body = formBody {
                value("confirm_code", confirmationCode)
                value("token", token)
                value("phone", phone)
            }
        ) {
            // Do nothing
        }
    }

    // Sends no body, and the token is read from confirmation_token rather than token.
    suspend fun deleteAccountSendVerification(): String {
        return client.post("v1/user/delete_account/init") {
            val data = it["data"]

            data["confirmation_token"].string
        }
    }

    // Resend differs from the first init only by the token field.
    suspend fun deleteAccountResendVerification(token: String): Int? {
        return client.post(
            path = "v1/user/delete_account/init",
            body = formBody {
                value("token", token)
            }
        ) {
            val data = it["data"]

            data["secunde_retransmitere"].stringOrNull?.toIntOrNull()
        }
    }

    // Here delete_at is required, unlike in getUser; a missing value or a value that does not fit
    // the pattern throws.
    suspend fun deleteAccountConfirmation(deleteToken: String, code: String): LocalDateTime {
        return client.post(
            path = "v1/user/delete_account/confirm",
            body = formBody {
                value("confirmation_token", deleteToken)
                value("confirmation_code", code)
            }
        ) {
            val data = it["data"]

            LocalDateTime.parse(data["delete_at"].string, dateTimeFormatter)
        }
    }

    suspend fun reactivateAccount() {
        client.post("v1/user/reactivate_account") { }
    }

    // gdpr and terms_conditions are always sent as true, and only greenbill_agree follows the
    // argument.
    suspend fun updateTerms(greenBillAgreed: Boolean) {
        client.post(
            path = "v1/user/gdpr",
            body = formBody {
                value("gdpr", true)
                value("terms_conditions", true)
                value("greenbill_agree", greenBillAgreed)
            }
        ) { }
    }

    suspend fun getUserPreferences(): UserPreferences {
        return client.get("v2/user/cookie_preferences") {
            val data = it["data"]

            // orNull turns a missing analytics section into null. value goes string to Int to
            // toBool, and any null along that chain ends in orFalse, so "abc" gives false. date
            // must be an ISO-8601 instant such as one ending in Z, or Instant.parse throws.
            val analytics = data["analytics"].orNull?.run {
                UserPreferencesOption(
                    enabled = this["value"].stringOrNull?.toIntOrNull()?.toBool().orFalse(),
                    updateDate = Instant.parse(this["date"].string),
                )
            }

            // Same shape as analytics, with the same fallback to false and the same parse rules.
            val marketing = data["marketing"].orNull?.run {
                UserPreferencesOption(
                    enabled = this["value"].stringOrNull?.toIntOrNull()?.toBool().orFalse(),
                    updateDate = Instant.parse(this["date"].string),
                )
            }

            UserPreferences(
                analytics = analytics,
                marketing = marketing,
            )
        }
    }

    // A null argument leaves its field out of the form entirely, so both null sends an empty form;
    // true becomes 1 and false becomes 0.
    suspend fun updateUserPreferences(analytics: Boolean?, marketing: Boolean?) {
        client.post(
            path = "v2/user/cookie_preferences",
            body = formBody {
                analytics?.let {
                    value("ck_analytics", if (it) 1 else 0)
                }
                marketing?.let {
                    value("ck_marketing", if (it) 1 else 0)
                }
            }
        ) {
            // Do nothing
        }
    }

}
