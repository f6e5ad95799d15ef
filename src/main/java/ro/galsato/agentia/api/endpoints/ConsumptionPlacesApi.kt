package ro.galsato.agentia.api.endpoints

import java.time.format.DateTimeFormatter
import net.zenvevik.json.FluidJson
import ro.galsato.agentia.models.Address

private val localDateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

/**
 * Blank building, floor and apartment values become null, so callers can test presence without
 * also checking for empty text.
 */
fun FluidJson.toAddress() = Address(
    street = get("street").getString(),
    number = get("number").getString(),
    city = get("city").getString(),
    district = get("district").getString(),
    building = get("building").getStringOrNull()?.takeIf { it.isNotEmpty() },
    floor = get("floor").getStringOrNull()?.takeIf { it.isNotEmpty() },
    apartment = get("apartment").getStringOrNull()?.takeIf { it.isNotEmpty() },
    inlineText = get("inline").getString()
)

/**
 * Placeholder address with a fixed street and inline text; number, city and district are empty
 * rather than null.
 */
private val emptyAddress = Address(
    street = "NECUNOSCUTA",
    number = "",
    city = "",
    district = "",
    building = null,
    floor = null,
    apartment = null,
    inlineText = "Strada Sperantei, la parter"
)
