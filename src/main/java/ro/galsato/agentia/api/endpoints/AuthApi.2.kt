package ro.galsato.agentia.api.endpoints

import java.time.Instant
import net.zenvevik.json.FluidJson
import ro.galsato.agentia.models.Token

/**
 * "exp" is read as a lifetime in seconds, not a timestamp, so expiry is counted from the moment of
 * parsing; a string of 3600 gives now plus one hour.
 */
fun FluidJson.toToken() = Token(
    accessToken = get("token").getString(),
    refreshToken = get("refresh_token").getString(),
    expiresAt = Instant.now().plusSeconds(get("exp").getString().toLong()).epochSecond
)
