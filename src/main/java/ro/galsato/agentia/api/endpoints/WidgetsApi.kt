/*
 * Wraps an injected ApiClient so that each suspend method builds one GET or POST request, sends
 * its arguments as a query map or multipart form, and maps the response's "data" field into app
 * models. The green-bill methods read a status, start enrolment, activate it, list reasons for
 * leaving and deactivate it, while the two offer methods load banners. initGreenBill returns a
 * token, and activateGreenBill and the status reader both take the same client id under the "pa"
 * key. The class holds no state beyond the client; the top-level date formatter is shared only
 * with the contextualized offer query.
 */
package ro.galsato.agentia.api.endpoints

import java.time.LocalDate
import javax.inject.Inject
import javax.inject.Singleton
import net.zenvevik.apiclient.ApiClient
import net.zenvevik.apiclient.get
import net.zenvevik.apiclient.multipartBody
import net.zenvevik.apiclient.post
import ro.galsato.agentia.api.stringOrEmpty
import ro.galsato.agentia.models.Address
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.GreenBillEmailRole
import ro.galsato.agentia.models.GreenBillInitState
import ro.galsato.agentia.models.GreenBillInitStatus
import ro.galsato.agentia.models.GreenBillState
import ro.galsato.agentia.models.GreenBillStatus
import ro.galsato.agentia.models.Offer
import ro.galsato.agentia.models.getDivision
import java.time.format.DateTimeFormatter
import ro.galsato.agentia.appLocale

@Singleton
class WidgetsApi @Inject constructor(
    private val client: ApiClient
) {

    /**
     * Returns one GreenBillStatus per element of the response's data array, with the client id
     * sent as the "pa" query parameter.
     */
    suspend fun getGreenBill(consumptionPlaceId: String, clientId: String): List<GreenBillStatus> {
        return client.get("v1/placesofconsumption/$consumptionPlaceId/greenbill/status", query = mapOf("pa" to clientId)) {
            // When arrayOrNull gives null, orEmpty turns it into an empty list, so a missing array
            // yields no statuses rather than an error.
            it["data"].arrayOrNull.orEmpty().map { json ->
                val emailLevel = json["email_level"].stringOrNull
                // Only the two exact strings are matched, so a null or unrecognised level falls to
                // EXPLICIT_CONTRACT.
                val emailRole = when (emailLevel) {
                    "partener" -> GreenBillEmailRole.PARTNER
                    "cont-contract" -> GreenBillEmailRole.CONTRACT
                    else -> GreenBillEmailRole.EXPLICIT_CONTRACT
                }
                val description = json["description"].stringOrEmpty
                val status = json["status"].stringOrNull
                // As with the email level, a null or unknown status maps to NOT_ACTIVE rather than
                // failing.
                val greenBillState = when (status) {
                    "active" -> GreenBillState.ACTIVE
                    "pending" -> GreenBillState.PENDING
                    else -> GreenBillState.NOT_ACTIVE
                }
                val contractAccount = json["contract_account"].string

                val partnerNumber = json["pa"].string

                // Unknown division codes fall back to electricity
                val divisions = json["divisions"].arrayOrNull.orEmpty().map { divisionJson ->
                    val division = divisionJson.string
                    // runCatching turns any exception from getDivision into the fallback, so each
                    // input code still yields exactly one list entry.
                    runCatching { getDivision(division) }.getOrDefault(ContractDivision.ELECTRICITY)
                }

                val postalAddress = json["postal_address"].orNull?.toAddress()

                // Floor, apartment and building may be absent and stay null, while the other
                // address fields and the inline text are read with string.
                val placesOfConsumption = json["places_of_consumption"].arrayOrNull.orEmpty().map { placeJson ->
                    Address(
                        street = placeJson["street"].string,
                        streetNo = placeJson["number"].string,
                        city = placeJson["city"].string,
                        district = placeJson["district"].string,
                        floor = placeJson["floor"].stringOrNull,
                        apartment = placeJson["apartment"].stringOrNull,
                        building = placeJson["building"].stringOrNull,
                        formattedAddress = placeJson["inline"].string
                    )
                }

                GreenBillStatus(
                    email = json["email"].stringOrNull,
                    emailRole = emailRole,
                    description = description,
                    state = greenBillState,
                    divisions = divisions,
                    contractAccountNumber = contractAccount,
                    clientId = partnerNumber,
                    postalAddress = postalAddress,
                    consumptionPlacesAddresses = placesOfConsumption
                )
            }
        }
    }

    suspend fun initGreenBill(email: String, clientId: String, token: String?): GreenBillInitStatus {
        return client.post("v1/placesofconsumption/greenbill/init",
            body = multipartBody {
                value("email", email)
                value("pa", clientId)
                // The token part is added only when a token is passed, so a call without one sends
                // just email and pa.
                token?.also { value("token", it) }
            }) {
            val json = it["data"]
            // Only the exact value "pending" gives PENDING, and any other or missing status is
            // treated as CONFIRMED.
            GreenBillInitStatus(
                state = if (json["status"].stringOrNull == "pending") GreenBillInitState.PENDING else GreenBillInitState.CONFIRMED,
                token = json["token"].string
            )
        }
    }

    suspend fun activateGreenBill(
        consumptionPlaceId: String,
        clientId: String,
        contractAccountNumbers: List<String>,
        email: String,
        termsAgreement: Boolean,
        activationToken: String,
        activationCode: String?
    ): String? {
        // Returns the token inside the response data, or null when stringOrNull finds none.
        return client.post("v1/placesofconsumption/greenbill/activate",
            body = multipartBody {
                value("poc_number", consumptionPlaceId)
                value("pa", clientId)
                // Each account becomes its own part under the same bracketed name, so two accounts
                // produce two "contract_account_number[]" fields.
                contractAccountNumbers.forEach { accountNumber ->
                    value("contract_account_number[]", accountNumber)
                }
                value("token", activationToken)
                // The confirmation code is sent only when it is non-null, and an empty list of
                // accounts adds no account parts at all.
                activationCode?.also { token -> value("confirm_code", token) }
                value("email", email)
                value("agree", termsAgreement)
            }) { json -> json["data"]["token"].stringOrNull }
    }

    suspend fun getGreenBillDeactivationReasons(contractAccountNumber: String): List<String> {
        // Maps every element of the data array to a string, giving an empty list when the array is
        // missing.
        return client.get("v1/utils/greenbill/unsubscribe-reasons", query = mapOf("contract_account" to contractAccountNumber)) {
            it["data"].arrayOrNull.orEmpty().map { it.string }
        }
    }

    suspend fun deactivateGreenBill(
        consumptionPlaceId: String,
        clientId: String,
        contractAccountNumbers: List<String>,
        message: String,
        reason: String
    ) {
        // The empty response block discards the body, so this call returns nothing beyond
        // completing or throwing.
        client.post("v1/placesofconsumption/greenbill/deactivate",
            body = multipartBody {
                value("poc_number", consumptionPlaceId)
                value("pa", clientId)
                contractAccountNumbers.forEach { accountNumber ->
                    value("contract_account_number[]", accountNumber)
                }
                value("suggestions", message)
                value("reason", reason)
            }) { }
    }

    suspend fun getContextualizedOffers(
        marketingAgreement: Boolean,
        accountClasses: List<String>,
        divisions: List<String>,
        county: String?,
        greenBillActive: Boolean,
        technicalService: Boolean?,
        gasIndexesActivated: Boolean?,
        electricityIndexesActivated: Boolean?,
        lastGasInspectionDate: LocalDate?,
        lastGasRevisionDate: LocalDate?,
        lastPoolInspectionDate: LocalDate?,
        lastPoolRevisionDate: LocalDate?
    ): List<Offer> {
        // Booleans are sent as 1 or 0, lists are joined with commas (["A","B"] becomes "A,B") and
        // dates use the shared yyyy-MM-dd formatter. Null optional arguments are dropped by
        // filterValues, but an empty list still sends an empty string because it is not null.
        val query = mapOf(
            "marketing_agreement" to if (marketingAgreement) 1 else 0,
            "poc_account_class" to accountClasses.joinToString(","),
            "poc_division" to divisions.joinToString(","),
            "poc_county" to county,
            "greenbill_active" to if (greenBillActive) 1 else 0,
            "servicii_tehnice" to technicalService?.let { if (it) 1 else 0 },
            "perioada_index_gaz" to gasIndexesActivated?.let { if (it) 1 else 0 },
            "perioada_index_elec" to electricityIndexesActivated?.let { if (it) 1 else 0 },
            "data_verificare" to lastGasInspectionDate?.let { inspectionDateFormatter.format(it) },
            "data_revizie" to lastGasRevisionDate?.let { inspectionDateFormatter.format(it) },
            "techserv_verify_date" to lastPoolInspectionDate?.let { inspectionDateFormatter.format(it) },
            "techserv_revision_date" to lastPoolRevisionDate?.let { inspectionDateFormatter.format(it) }
        ).filterValues { it != null }
        // The filters go in the query string of a POST, and each banner maps to an Offer in which
        // only the image link may be null.
        return client.post("v1/banners", query = query) {
            it["data"].arrayOrNull.orEmpty().map { json ->
                Offer(
                    json["label"].string,
                    json["label_color"].string,
                    json["title"].string,
                    json["description"].string,
                    json["button_text"].string,
                    json["button_link"].string,
                    json["image_link"].stringOrNull,
                )
            }
        }
    }

    suspend fun getGenericOffers(): List<Offer> {
        // Sends no filters, so the same endpoint is queried bare, and the response is mapped the
        // same way as in getContextualizedOffers.
        return client.post("v1/banners") {
            it["data"].arrayOrNull.orEmpty().map { json ->
                Offer(
                    json["label"].string,
                    json["label_color"].string,
                    json["title"].string,
                    json["description"].string,
                    json["button_text"].string,
                    json["button_link"].string,
                    json["image_link"].stringOrNull,
                )
            }
        }
    }
}

/**
 * Formats dates as a four-digit year, then a two-digit month and a two-digit day, separated by
 * hyphens, using the app locale.
 */
internal val inspectionDateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd", appLocale)
