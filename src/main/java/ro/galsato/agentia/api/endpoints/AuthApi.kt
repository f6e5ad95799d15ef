/*
 * Wraps the authentication endpoints as suspend functions that each POST to a path through the
 * injected ApiClient, usually with a form body, and map the JSON reply to a Token, a token string
 * or a resend delay. Password reset runs in order: init returns a token, confirm trades the code
 * for a new token, and complete uses that token. Activation sends an email code, then a phone code
 * whose path carries the email token, and confirming either code returns a Token built by toToken.
 */
package ro.galsato.agentia.api.endpoints

import javax.inject.Inject
import javax.inject.Singleton
import net.zenvevik.apiclient.ApiClient
import net.zenvevik.apiclient.formBody
import net.zenvevik.apiclient.post
import ro.galsato.agentia.models.Token
import ro.galsato.agentia.models.VerificationCodeType
import java.time.Instant
import net.zenvevik.json.FluidJson

@Singleton
class AuthApi @Inject constructor(
    private val client: ApiClient
) {

    suspend fun login(
        username: String,
        password: String
    ): Token = client.post(
        "v1/login",
        body = formBody {
            value("username", username)
            value("password", password)
        },
        transform = { it["data"].toToken() }
    )

    /**
     * The bearer header is built from the argument rather than from any stored session, and the
     * flag header is sent beside it as the string "true".
     */
    suspend fun logout(
        authToken: String
    ) = client.post<Unit>(
        "v1/logout",
        headers = mapOf(
            "skip_default_interceptors" to "true",
            "Authorization" to "Bearer $authToken"
        ),
        transform = {}
    )

    suspend fun register(
        username: String,
        email: String,
        password: String,
        gdprAgreement: Boolean,
        termsAgreement: Boolean
    ): Token = client.post(
        "v1/register",
        body = formBody {
            value("email", email)
            value("password", password)
            // The single password is also sent as its confirmation, so the two fields always
            // match.
            value("password_confirmation", password)
            value("bifa_acord_gdpr", gdprAgreement.toString())
            value("user_name", username)
            value("bifa_acord_termeni", termsAgreement.toString())
            // Phone is always sent empty at registration.
            value("phone", "")
        },
        transform = { it["data"].toToken() }
    )

    suspend fun sendPasswordResetVerificationCode(
        username: String
    ): String = client.post(
        "v1/forgot-password/init",
        body = formBody {
            value("emailOrPhone", username)
        },
        transform = {
            it["data"]["token"].getString()
        }
    )

    /**
     * Reuses the init path; the token from sendPasswordResetVerificationCode marks this as a
     * resend. The delay comes back as a string, so "30" gives 30, and a missing or non-numeric
     * value gives null.
     */
    suspend fun resendPasswordResetVerificationCode(
        username: String,
        token: String
    ): Int? = client.post(
        "v1/forgot-password/init",
        body = formBody {
            value("emailOrPhone", username)
            value("token", token)
        },
        transform = { it["data"]["secunde_retransmitere"].getStringOrNull()?.toIntOrNull() }
    )

    /**
     * The returned token is the one resetPassword needs as reset_password_token.
     */
    suspend fun verifyPasswordResetCode(
        username: String,
        code: String,
        token: String
    ): String = client.post(
        "v1/forgot-password/confirm",
        body = formBody {
            value("confirmation-code", code)
            value("confirmation-token", token)
            value("emailOrPhone", username)
        },
        transform = {
            it["data"]["token"].getString()
        }
    )

    suspend fun resetPassword(
        username: String,
        password: String,
        token: String
    ) = client.post<Unit>(
        "v1/forgot-password/complete",
        body = formBody {
            value("emailOrPhone", username)
            value("password", password)
            value("repeat_password", password)
            value("reset_password_token", token)
        },
        transform = {}
    )

    /**
     * Sends no form body; the returned token feeds the resend and confirm calls and the phone
     * activation path.
     */
    suspend fun sendEmailActivationCode(): String = client.post(
        "v1/user/resend-activation-code",
        transform = {
            it["data"]["token"].getString()
        }
    )

    suspend fun resendEmailActivationCode(
        token: String
    ): Int? = client.post(
        "v1/user/resend-activation-code",
        body = formBody {
            value("token", token)
        },
        transform = {
            it["data"]["secunde_retransmitere"].getStringOrNull()?.toIntOrNull()
        }
    )

    /**
     * The email token goes into the URL path, and the returned phone token is what the resend and
     * confirm calls take.
     */
    suspend fun sendPhoneActivationCode(
        emailToken: String,
        phone: String
    ): String = client.post(
        "v1/confirm/phone/$emailToken",
        body = formBody {
            value("phone", phone)
        },
        transform = {
            it["data"]["token"].getString()
        }
    )

    suspend fun resendPhoneActivationCode(
        phoneToken: String,
        phone: String
    ): Int? = client.post(
        "v1/confirm/phone/$phoneToken",
        body = formBody {
            value("phone", phone)
            // The flag 1 is all that separates a resend from the first send on this same path.
            value("resend_token", 1)
        },
        transform = {
            it["data"]["secunde_retransmitere"].getStringOrNull()?.toIntOrNull()
        }
    )

    suspend fun confirmEmailActivationCode(
        token: String,
        code: String
    ): Token = client.post(
        "v1/confirm/code",
        body = formBody {
            value("token", token)
            value("code", code)
            value("code_type", VerificationCodeType.EMAIL.type)
            // Retries is always sent as 0.
            value("retries", 0)
        },
        transform = { it["data"].toToken() }
    )

    suspend fun confirmPhoneActivationCode(
        token: String,
        code: String,
        phone: String
    ): Token = client.post(
        "v1/confirm/code",
        body = formBody {
            value("token", token)
            value("code", code)
            value("code_type", VerificationCodeType.PHONE.type)
            value("phone", phone)
            value("retries", 0)
        },
        transform = { it["data"].toToken() }
    )

    suspend fun migrateLegacyAuthToken(
        legacyAuthToken: String
    ): Token = client.post(
        "v1/login-old-token",
        body = formBody {
            value("auth_token", legacyAuthToken)
        },
        transform = {
            it["data"].toToken()
        }
    )
}

/**
 * Expiry is made absolute when the reply is parsed: with now at 1000000 epoch seconds and exp
 * "3600", validUntil is 1003600. A non-numeric exp makes toLong throw NumberFormatException.
 */
fun FluidJson.toToken() = Token(
    token = get("token").getString(),
    refreshToken = get("refresh_token").getString(),
    validUntil = Instant.now().plusSeconds(get("exp").getString().toLong()).epochSecond
)
