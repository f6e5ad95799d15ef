/*
 * Wraps the consumption-place endpoints of the backend. Each suspend method sends one request
 * through the injected ApiClient and either maps the response JSON into model objects inside the
 * response lambda, or ignores the body for writes. Read methods share the private parsing helpers
 * at the bottom of the class and the top-level toAddress, and fall back to emptyAddress when a
 * place or contract carries no address. getConsumptionPlaces parses the role list before the
 * places because each place names its roles only by guid. Optional JSON arrays mostly become empty
 * lists, while required fields are read with non-null accessors.
 */
package ro.galsato.agentia.api.endpoints

import net.zenvevik.json.FluidJson
import ro.galsato.agentia.models.Address
import java.time.LocalDate
import javax.inject.Inject
import javax.inject.Singleton
import net.zenvevik.apiclient.ApiClient
import net.zenvevik.apiclient.delete
import net.zenvevik.apiclient.formBody
import net.zenvevik.apiclient.get
import net.zenvevik.apiclient.jsonObjectBody
import net.zenvevik.apiclient.post
import net.zenvevik.json.jsonArray
import net.zenvevik.json.jsonObject
import ro.galsato.agentia.api.stringOrEmpty
import ro.galsato.agentia.models.AccountConsumptionPlace
import ro.galsato.agentia.models.Contract
import ro.galsato.agentia.models.ConsumptionPlace
import ro.galsato.agentia.models.ConsumptionPlaceAvatarOption
import ro.galsato.agentia.models.ConsumptionPlaceColorOption
import ro.galsato.agentia.models.ConsumptionPlaceContractAccount
import ro.galsato.agentia.models.ConsumptionPlaceDivisions
import ro.galsato.agentia.models.ConsumptionPlaceGreenBillInfo
import ro.galsato.agentia.models.ConsumptionPlacePermissionType
import ro.galsato.agentia.models.ConsumptionPlaceRole
import ro.galsato.agentia.models.ContractConsumptionPlace
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.ContractStatus
import ro.galsato.agentia.models.DistributionProvider
import ro.galsato.agentia.models.DivisionInstallation
import ro.galsato.agentia.models.GreenBillEmailRole
import ro.galsato.agentia.models.GreenBillState
import ro.galsato.agentia.models.PlaceAlert
import ro.galsato.agentia.models.SelectedConsumptionPlace
import ro.galsato.agentia.models.SimpleContract
import ro.galsato.agentia.models.getDivision
import ro.galsato.agentia.utils.orFalse

/**
 * Maps an address object to Address. street, number, city, district and inline are read as
 * required strings. building, floor and apartment become null both when getStringOrNull yields
 * null and when they hold an empty string, so callers need only a null check for those three.
 */
fun FluidJson.toAddress() = Address(
    street = get("street").getString(),
    streetNo = get("number").getString(),
    city = get("city").getString(),
    district = get("district").getString(),
    building = get("building").getStringOrNull()?.takeIf { it.isNotEmpty() },
    floor = get("floor").getStringOrNull()?.takeIf { it.isNotEmpty() },
    apartment = get("apartment").getStringOrNull()?.takeIf { it.isNotEmpty() },
    formattedAddress = get("inline").getString()
)

/**
 * Fallback used by toAccountConsumptionPlace and getContractConsumptionPlaces when the JSON has no
 * address object; the optional parts are null and most other fields are empty.
 */
private val emptyAddress = Address(
    street = "NECUNOSCUTA",
    streetNo = "",
    city = "",
    district = "",
    building = null,
    floor = null,
    apartment = null,
    formattedAddress = "Strada Sperantei, la parter"
)

/**
 * Singleton, so one instance and one ApiClient serve every caller; the class holds no mutable
 * state besides the client, so its methods carry no required call order.
 */
@Singleton
class ConsumptionPlacesApi @Inject constructor(private val client: ApiClient) {

    // Lists the places registered under a client id and personal number via the sync endpoint. The
    // owner name is read once and shared by every place: when data.owner is a plain string it is
    // used as is, otherwise it is built as last name, a space, then first name. A missing
    // places_of_consumption gives an empty list.
    suspend fun findConsumptionPlaces(
        clientId: String,
        clientPersonalNumber: String
    ): List<ConsumptionPlace> {
        return client.get(
            path = "v1/placesofconsumption/sync",
            query = mapOf(
                "pa" to clientId,
                "cnp_cui" to clientPersonalNumber
            )
        ) { response ->
            val data = response["data"]
            val owner = data["owner"].stringOrNull
            val ownerFirstName = data["owner"]["firstName"].stringOrNull
            val ownerLastName = data["owner"]["lastName"].stringOrNull
            val places = data["places_of_consumption"].arrayOrNull ?: emptyList()
            places.map {
                val address = it["address"]
                // poc_number arrives as a number and is turned into its decimal text, e.g. 4500123
                // becomes "4500123", so the id is always the plain decimal form with no leading
                // zeros.
                val pocNumber = it["poc_number"].long.toString()
                val clientId = it["pa"].string
                val clientOwner = owner ?: "$ownerLastName $ownerFirstName"
                // Contracts default to an empty list when the array is missing; each division
                // string goes through getDivision.
                val contracts = it["contracts"].arrayOrNull?.map { contractAccount ->
                    SimpleContract(
                        contractAccountNumber = contractAccount["contract_account_number"].string,
                        contractDivision = getDivision(contractAccount["division"].string)
                    )
                } ?: emptyList()
                val street = address["street"].string
                val number = address["number"].string
                val city = address["city"].string
                val district = address["district"].string
                val building = address["building"].stringOrNull
                // Unlike contracts, greenBillStatuses stays null rather than empty when the array
                // is missing, so null and empty remain distinct states for consumers.
                val greenBillStatuses = it["green_bill_statuses"].arrayOrNull?.map { gb ->
                    ConsumptionPlaceGreenBillInfo(
                        hasGreenBill = gb["has_greenbill"].bool,
                        email = gb["email"].stringOrNull
                    )
                }

                ConsumptionPlace(
                    id = pocNumber,
                    clientId = clientId,
                    owner = clientOwner,
                    contracts = contracts,
                    street = street,
                    streetNo = number,
                    city = city,
                    county = district,
                    building = building,
                    greenBillStatuses = greenBillStatuses
                )
            }
        }
    }

    // Links the selected places to the account. The JSON body carries pa, cnp_cui and one {alias,
    // poc_number} object per selection in list order, e.g. two selections give a two-element
    // array; an empty list still sends an empty array. The response body is ignored.
    suspend fun addConsumptionPlacesToAccount(
        clientId: String,
        clientPersonalNumber: String,
        selectedConsumptionPlaces: List<SelectedConsumptionPlace>
    ) {
        return client.post(
            path = "v1/placesofconsumption",
            body = jsonObjectBody {
                obj["pa"] = clientId
                obj["cnp_cui"] = clientPersonalNumber
                obj["selectedPlacesOfConsumption"] = jsonArray {
                    selectedConsumptionPlaces.forEach {
                        array += jsonObject {
                            obj["alias"] = it.alias
                            obj["poc_number"] = it.id
                        }
                    }
                }
            }
        ) {}
    }

    // Loads the account's places together with their roles. Roles are parsed first into a full
    // list because each place lists only role guids, which toAccountConsumptionPlace resolves
    // against this list.
    suspend fun getConsumptionPlaces(): List<AccountConsumptionPlace> {
        return client.get(
            path = "v1/placesofconsumption",
        ) { response ->
            val rolesList = response["data"]["roles"].arrayOrNull?.map { role ->
                val roleId = role["guid"].string
                val roleName = role["name"].string
                // Server permission keys map to ConsumptionPlacePermissionType; any unrecognised
                // key becomes UNKNOWN instead of failing, and a role without a permissions array
                // gets an empty list.
                val roleKeys = role["permissions"].arrayOrNull?.map { key ->
                    when (key["key"].string) {
                        "pay_online" -> ConsumptionPlacePermissionType.PAY_BILLS
                        "create_ticket" -> ConsumptionPlacePermissionType.CREATE_TICKET
                        "modify_greenbill" -> ConsumptionPlacePermissionType.MODIFY_GREEN_BILL
                        "schedule_extra_tech_services" -> ConsumptionPlacePermissionType.REQUEST_EXTRA_SERVICES
                        "download_contract" -> ConsumptionPlacePermissionType.DOWNLOAD_CONTRACT
                        "modify_client_data" -> ConsumptionPlacePermissionType.MODIFY_CLIENT_INFO
                        "deactivate_greenbill" -> ConsumptionPlacePermissionType.DEACTIVATE_GREEN_BILL
                        else -> ConsumptionPlacePermissionType.UNKNOWN
                    }
                } ?: emptyList()

                ConsumptionPlaceRole(
                    id = roleId,
                    name = roleName,
                    permissions = roleKeys
                )
            } ?: emptyList()

            // A missing places array gives an empty result even when roles were present.
            response["data"]["places_of_consumption"].arrayOrNull?.map {
                it.toAccountConsumptionPlace(rolesList)
            } ?: emptyList()
        }
    }

    // Splits a place's installations by division. elec and gaz are arrays of installation numbers,
    // and details is an object whose values hold per-installation data, looked up by
    // installation_number. Both divisions use the same lookup and defaults, and this method leaves
    // meterIds empty for every installation.
    suspend fun getDivisions(consumptionPlaceId: String, clientId: String): ConsumptionPlaceDivisions {
        return client.get(
            path = "v1/placesofconsumption/divisions/$consumptionPlaceId",
            query = mapOf("pa" to clientId),
        ) { response ->
            val data = response["data"]
            val pocNumber = data["poc_number"].string
            val elec = data["elec"].arrayOrNull?.map {
                // Each installation number in "elec" is matched against the entries of "details"
                // by installation_number; when none matches, autoReadCode stays null and pod, accountClass and
                // distributor fall back to empty strings instead of failing.
                val installation = data["details"].obj.values.find { i -> i["installation_number"].long == it.long}
                DivisionInstallation(
                    id = it.long,
                    autoReadCode = installation?.get("autocit")?.string,
                    pod = installation?.get("pod")?.string ?: "",
                    division = ContractDivision.ELECTRICITY,
                    accountClass = installation?.get("account_class")?.string ?: "",
                    distributor = installation?.get("distributor")?.string ?: "",
                    meterIds = emptyList()
                )
            } ?: emptyList()

            // Same lookup and fallbacks as for elec, tagged GAS; a number present in both arrays
            // yields one installation per division.
            val gaz = data["gaz"].arrayOrNull?.map {
                val installation = data["details"].obj.values.find { i -> i["installation_number"].long == it.long}
                DivisionInstallation(
                    id = it.long,
                    autoReadCode = installation?.get("autocit")?.string,
                    pod = installation?.get("pod")?.string ?: "",
                    division = ContractDivision.GAS,
                    accountClass = installation?.get("account_class")?.string ?: "",
                    distributor = installation?.get("distributor")?.string ?: "",
                    meterIds = emptyList()
                )
            } ?: emptyList()

            // Only the values of the info object are scanned, not its keys. hasBundles is true
            // when any entry has is_bundle true. hasTechnicalServicesContract is true when any
            // entry has has_contract_sd exactly true, so a missing has_contract_sd counts as
            // false, while is_bundle is read as a required boolean.
            val isBundle = data["info"].obj.values.any { it["is_bundle"].bool }
            val hasSD = data["info"].obj.values.any { it["has_contract_sd"].boolOrNull == true }
            ConsumptionPlaceDivisions(pocNumber, elec, gaz, hasBundles = isBundle, hasTechnicalServicesContract = hasSD)
        }
    }

    // Fetches the meter series for several installations at once. The ids are joined with commas
    // in the query, e.g. ["11", "22"] becomes "11,22", and the result maps each requested id, in
    // input order, to its series.
    suspend fun getInstallationsMeterIds(
        consumptionPlaceId: String,
        clientId: String,
        installationIds: List<String>
    ): Map<String, List<String>> {
        return client.get(
            path = "v1/placesofconsumption/${consumptionPlaceId}/series",
            query = mapOf(
                "pa" to clientId,
                "installations" to installationIds.joinToString(",")
            )
        ) { response ->
            val data = response["data"]
            // Every requested installation is expected to be a key of the response data
            installationIds.associateWith { installationId ->
                val key = data.obj.keys.first { it == installationId }
                // Each series entry is turned into text in array order; a requested id that is not
                // a key makes first throw NoSuchElementException before this line.
                data.obj[key]?.array?.map { it.string } ?: emptyList()
            }
        }
    }

    // Builds each contract-based place from v1/contracts, attaching icon data, alias, address and
    // its contracts. contract_accounts is optional while contracts is required. Every contract
    // takes its green bill state from the account with the same contract_account_number.
    suspend fun getContractConsumptionPlaces(): List<ContractConsumptionPlace> {
        return client.get(path = "v1/contracts") { response ->
            response["data"].array.map { contract ->
                val allAccounts = contract["contract_accounts"].arrayOrNull ?: emptyList()
                val pocNumber = contract["poc_number"].string
                val clientId = contract["pa"].string
                val alias = contract["alias"].stringOrEmpty
                val background = contract["icon"]["background"].string
                val backdropColorGuid = contract["icon"]["background_guid"].stringOrNull
                val backdropGuid = contract["icon"]["guid"].stringOrNull
                val avatar = contract["icon"]["link"].stringOrNull
                val contracts = contract["contracts"].array.map { c ->
                    val matchingAccount = allAccounts.firstOrNull { account ->
                        account["contract_account_number"].string ==
                                c["contract_account_number"].string
                    }
                    // No matching account, no greenbill_status, or any value other than active or
                    // pending all give NOT_ACTIVE.
                    val state = when (matchingAccount?.get("greenbill_status")?.stringOrNull) {
                        "active" -> GreenBillState.ACTIVE
                        "pending" -> GreenBillState.PENDING
                        else -> GreenBillState.NOT_ACTIVE
                    }

                    val number = c["contract_number"].string
                    val systemNumber = c["numar_contract_sistem"].string
                    val contractAccountNumber = c["contract_account_number"].string
                    val division = getDivision(c["division"].string)
                    val downloadUrl = c["download_url"].stringOrNull
                    // An absent to_date leaves expirationDate null; a present but malformed value
                    // makes LocalDate.parse throw DateTimeParseException and fails the whole call.
                    val toDate = c["to_date"].stringOrNull?.let {
                        LocalDate.parse(
                            it,
                            localDateFormatter
                        )
                    }
                    // Contracts still being processed are treated as active
                    val status = when (c["status"].string) {
                        "ACTIV" -> ContractStatus.ACTIVE
                        "IN LUCRU" -> ContractStatus.ACTIVE
                        else -> ContractStatus.INACTIVE
                    }
                    // poc holds the contract's installation_number and feeds the installation
                    // field.
                    val poc = c["installation_number"].string
                    Contract(
                        number = number,
                        displayedNumber = systemNumber,
                        accountNumber = contractAccountNumber,
                        installation = poc,
                        division = division,
                        downloadUrl = downloadUrl,
                        expirationDate = toDate,
                        status = status,
                        greenBillState = state
                    )
                }

                // A null or missing address becomes emptyAddress, so every place gets an Address.
                val address = contract["address"].orNull?.toAddress() ?: emptyAddress

                ContractConsumptionPlace(
                    id = pocNumber,
                    clientId = clientId,
                    contracts = contracts,
                    alias = alias,
                    address = address,
                    color = background,
                    colorId = backdropColorGuid,
                    avatar = avatar,
                    avatarId = backdropGuid
                )
            }
        }
    }

    // Renames a place with a form-encoded post of poc_number, pa and alias; the response body is
    // ignored.
    suspend fun changeConsumptionPlaceAlias(
        placeId: String,
        clientId: String,
        alias: String
    ) {
        client.post(
            path = "v1/placesofconsumption/alias",
            body = formBody {
                value("poc_number", placeId)
                value("pa", clientId)
                value("alias", alias)
            }
        ) {}
    }

    // Removes the place from the account, with the id in the path and the client id as pa in the
    // query; the response is ignored.
    suspend fun deleteConsumptionPlace(
        placeId: String,
        clientId: String
    ) {
        client.delete(
            path = "v1/placesofconsumption/$placeId",
            query = mapOf(
                "pa" to clientId,
            )
        ) {}
    }

    // Mind the mapping: avatarId is sent as icon_guid and colorId as icon_background_guid. This
    // matches getContractConsumptionPlaces, which reads icon.guid into avatarId and
    // icon.background_guid into colorId.
    suspend fun changeConsumptionPlaceIcon(
        placeId: String,
        clientId: String,
        colorId: String,
        avatarId: String
    ) {
        client.post(
            path = "v1/poc-icons/${placeId}",
            body = formBody {
                value("pa", clientId)
                value("icon_guid", avatarId)
                value("icon_background_guid", colorId)
            }
        ) {}
    }

    // Lists selectable avatars; iconUrl may be null for options without a link.
    suspend fun getConsumptionPlaceAvatarOptions(): List<ConsumptionPlaceAvatarOption> {
        return client.get(path = "v1/poc-icons") { response ->
            response["data"].array.map { option ->
                ConsumptionPlaceAvatarOption(
                    id = option["guid"].string,
                    name = option["name"].string,
                    iconUrl = option["link"].stringOrNull
                )
            }
        }
    }

    // Lists selectable background colours, keeping color as the raw server string.
    suspend fun getConsumptionPlaceColorOptions(): List<ConsumptionPlaceColorOption> {
        return client.get(path = "v1/poc-icons/colors") { response ->
            response["data"].array.map { option ->
                ConsumptionPlaceColorOption(
                    id = option["guid"].string,
                    color = option["color"].string
                )
            }
        }
    }

    // The place id is sent twice, in the path and as the clc query value.
    suspend fun getDistributionProvidersForPlace(id: String): List<DistributionProvider> {
        return client.get(path = "v1/distributors/placesofconsumption/$id", query = mapOf("clc" to id)) { response ->
            response["data"].array.map { provider ->
                provider.toDistributionProvider()
            }
        }
    }

    // Region lookup: districtCode goes in the path and city in the query.
    suspend fun getDistributionProvidersForAddress(districtCode: String, city: String): List<DistributionProvider> {
        return client.get(path = "v1/distributors/region/$districtCode", query = mapOf("city" to city)) { response ->
            response["data"].array.map { provider ->
                provider.toDistributionProvider()
            }
        }
    }

    // Maps banner notifications for a place. Title and description are required, while icon,
    // button text and the mobile deeplink under buton_actiune are read as optional. A missing data
    // array gives an empty list.
    suspend fun getPlaceAlerts(placeId: String, clientId: String): List<PlaceAlert> {
        return client.get(path = "v1/notifications/banner/$placeId", query = mapOf("pa" to clientId)) { response ->
            response["data"].arrayOrNull?.map { notification ->
                PlaceAlert(
                    title = notification["titlu"].string,
                    description = notification["descriere"].string,
                    icon = notification["iconita_mobile"].stringOrNull,
                    buttonText = notification["text_buton"].stringOrNull,
                    buttonDeeplink = notification["buton_actiune"]["mobile"].stringOrNull
                )
            } ?: emptyList()
        }
    }

    // Keeps the entries of gb whose id appears among this place's role guids. Roles therefore
    // follow gb's order, duplicates in the place's list add nothing, and guids unknown to gb are
    // dropped. Contract accounts come from cont_contract, which must be an array.
    private fun FluidJson.toAccountConsumptionPlace(gb: List<ConsumptionPlaceRole>) = AccountConsumptionPlace(
        id = get("poc_number").string,
        clientId = get("pa").string,
        contractAccounts = get("cont_contract").array.map {
            // email_level maps partener and cont-contract to PARTNER and CONTRACT; anything else,
            // including absent, is EXPLICIT_CONTRACT. marketingAgreement is true only for the
            // exact string DA, and a missing is_company counts as false.
            ConsumptionPlaceContractAccount(
                accountNumber = it["contract_account_number"].long.toString(),
                accountClass = it["clasa_cont"].string,
                hasGreenBill = it["has_greenbill"].bool,
                emailRole = when (it["email_level"].stringOrNull) {
                    "partener" -> GreenBillEmailRole.PARTNER
                    "cont-contract" -> GreenBillEmailRole.CONTRACT
                    else -> GreenBillEmailRole.EXPLICIT_CONTRACT
                },
                marketingAgreement = it["marketing_agreement"].stringOrNull == "DA",
                isCompany = it["is_company"].boolOrNull.orFalse()
            )
        },
        alias = get("alias").stringOrEmpty,
        address = get("address").orNull?.toAddress() ?: emptyAddress,
        color = get("icon")["background"].string,
        avatar = get("icon")["link"].stringOrNull,
        roles = gb.filter { it.id in get("roles").arrayOrNull?.map { v -> v["guid"].string }.orEmpty() }
    )

    // Reads one provider, with division resolved through getDivision and numbers_list, which must
    // be present, read as strings.
    private fun FluidJson.toDistributionProvider(): DistributionProvider {
        val name = get("name").string
        val division = getDivision(get("division").string)
        val series = get("numbers_list").array.map { ns -> ns.string }

        return DistributionProvider(name, division, series)
    }
}
