/*
 * Wraps the technical-services and notifications HTTP endpoints in suspend functions that all go
 * through one injected ApiClient, and maps each response's "data" subtree into model objects using
 * the private FluidJson extension mappers at the bottom. GET calls put the place id and pod in the
 * path and send the client id as a "pa" query parameter, while POST calls send the same
 * identifiers as form fields. Status, action, type and category strings become enums: unknown
 * values fall back to a default constant, or are dropped in the case of actions. The class holds
 * no mutable state, so calls are independent. acceptScheduleDate takes a requestCommand string,
 * which getAvailableScheduleDates reads from each slot.
 */
package ro.galsato.agentia.api.endpoints

import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import javax.inject.Singleton
import net.zenvevik.apiclient.ApiClient
import net.zenvevik.apiclient.formBody
import net.zenvevik.apiclient.get
import net.zenvevik.apiclient.post
import net.zenvevik.json.FluidJson
import net.zenvevik.json.jsonArray
import ro.galsato.agentia.appLocale
import ro.galsato.agentia.models.CommonInstallation
import ro.galsato.agentia.models.Inspection
import ro.galsato.agentia.models.InspectionInfo
import ro.galsato.agentia.models.InspectionType
import ro.galsato.agentia.models.OngoingExtraServiceType
import ro.galsato.agentia.models.AvailableProposalDates
import ro.galsato.agentia.models.InspectionServices
import ro.galsato.agentia.models.InstallationTechnicalServices
import ro.galsato.agentia.models.OngoingExtraService
import ro.galsato.agentia.models.SimplifiedInspection
import ro.galsato.agentia.models.TechnicalService
import ro.galsato.agentia.models.TechnicalServiceAction
import ro.galsato.agentia.models.TechnicalServiceCategory
import ro.galsato.agentia.models.TechnicalServiceCategorySelectionType
import ro.galsato.agentia.models.TechnicalServicePackage
import ro.galsato.agentia.models.TechnicalServicePackagesInfo
import ro.galsato.agentia.models.TechnicalServiceProposalDate
import ro.galsato.agentia.models.TechnicalServiceProposalInterval
import ro.galsato.agentia.models.TechnicalServiceScheduleDate
import ro.galsato.agentia.models.TechnicalServiceScheduleInfo
import ro.galsato.agentia.models.TechnicalServiceStatus

/**
 * Singleton whose only field is the injected client, so one instance can serve every caller
 * concurrently without shared request state.
 */
@Singleton
class TechnicalServicesApi @Inject constructor(private val client: ApiClient) {

    /**
     * The three identifiers are used both to build the request and, through
     * toInstallationServices, to be copied into the resulting Inspection so later calls can reuse
     * them.
     */
    suspend fun getInstallationServices(
        consumptionPlaceId: String,
        clientId: String,
        pod: String,
    ): InstallationTechnicalServices {
        // The lambda receives the whole response, but only the "data" subtree is mapped; any other
        // top-level fields are ignored.
        return client.get("v1/widgets/rv/$consumptionPlaceId/$pod", mapOf("pa" to clientId)) { json: FluidJson ->
            json["data"].toInstallationServices(consumptionPlaceId, clientId, pod)
        }
    }

    /**
     * Unlike getInstallationServices, this hits the "newrv" path and passes only place id and pod
     * to the mapper; the client id is sent as a query parameter but not stored in the result.
     */
    suspend fun getSimplifiedInspection(
        consumptionPlaceId: String,
        clientId: String,
        pod: String,
    ): SimplifiedInspection {
        return client.get("v1/widgets/newrv/$consumptionPlaceId/$pod", mapOf("pa" to clientId)) { json: FluidJson ->
            json["data"].toSimplifiedInspection(consumptionPlaceId, pod)
        }
    }

    /**
     * Both lists are optional in the response; when arrayOrNull gives null, the list becomes empty
     * instead of failing the call.
     */
    suspend fun getInspectionServices(
        consumptionPlaceId: String,
        clientId: String,
        pod: String,
    ): InspectionServices {
        return client.get(
            "v1/technical-services/rv-services/$consumptionPlaceId/$pod",
            mapOf("pa" to clientId)
        ) { json: FluidJson ->
            val json = json["data"]
            val technicalServices = json["technicalServices"].arrayOrNull?.map {
                it.toTechnicalService()
            } ?: emptyList()
            val technicalServicePackages = json["packages"].arrayOrNull?.map {
                it.toTechnicalServicePackage()
            } ?: emptyList()
            // return@get returns from the response lambda, which is the value client.get hands
            // back as this function's result.
            return@get InspectionServices(technicalServices, technicalServicePackages)
        }
    }

    /**
     * Needs no identifiers; dates are parsed with inspectionDateFormatter, while intervals are
     * kept as the raw strings the server sent.
     */
    suspend fun getAvailableProposalDates(): AvailableProposalDates {
        return client.get("v1/technical-services/proposal/available-dates") { json: FluidJson ->
            val json = json["data"]
            val dates = json["dates"].arrayOrNull.orEmpty().map {
                // A date string that does not match inspectionDateFormatter throws a
                // DateTimeParseException, which fails the whole call rather than skipping that one
                // date.
                TechnicalServiceProposalDate(LocalDate.parse(it.string, inspectionDateFormatter))
            }
            val intervals = json["intervals"].arrayOrNull.orEmpty().map {
                TechnicalServiceProposalInterval(it.string)
            }
            return@get AvailableProposalDates(
                dates,
                intervals
            )
        }
    }

    /**
     * Creates a new service request as a form post; the response handler is empty, so nothing from
     * the reply is read and the function returns Unit.
     */
    suspend fun requestTechnicalService(
        consumptionPlaceId: String,
        pod: String,
        clientId: String,
        phone: String,
        proposalDate: LocalDate,
        interval: String,
        services: List<TechnicalService>,
        packageCode: String?,
        packageName: String?,
    ) {
        // proposal_date uses the yyyy-MM-dd proposalDateFormatter, not inspectionDateFormatter.
        // For example, an interval of "08:00 - 12:00" is sent as "080000-120000", which matches
        // the HHmmss slot format. "package" is "code name" only when both parts are non-null,
        // otherwise an empty string.
        return client.post("v1/notifications/create", body = formBody {
            "interaction_channel".value("WEB")
            "poc_number".value(consumptionPlaceId)
            "pa".value(clientId)
            "pod".value(pod)
            "phone".value(phone)
            "proposal_date".value(proposalDateFormatter.format(proposalDate))
            // Every ':' becomes "00" and spaces are dropped
            "interval".value(interval.replace(":", "00").replace(" ", ""))
            "package".value(
                if (packageCode != null && packageName != null) "$packageCode $packageName"
                else ""
            )
            "aCheckedItems".value(jsonArray {
                // Each selected service becomes one JSON object in list order; the index is
                // ignored, and an empty list sends an empty array.
                services.forEachIndexed { _, technicalService ->
                    obj {
                        "service_type".value(technicalService.type)
                        "group".value(technicalService.groupName)
                        "code".value(technicalService.code)
                        "description".value(technicalService.name)
                        "extended_description".value(technicalService.description)
                    }
                }
            })
        }) { }
    }

    /**
     * The from and to dates are formatted into the path's query string, while the client id
     * travels separately through the parameter map.
     */
    suspend fun getAvailableScheduleDates(
        placeId: String,
        pod: String,
        clientId: String,
        ospId: String,
        fromDate: LocalDate,
        toDate: LocalDate,
    ): TechnicalServiceScheduleInfo {
        // The response "slots" is an object of objects, and the two levels of values are flattened
        // into one list in the order the maps yield them.
        return client.get(
            "v1/notifications/schedule/$placeId/$pod/$ospId?from=${
                fromDate.format(
                    inspectionDateFormatter
                )
            }&to=${
                toDate.format(
                    inspectionDateFormatter
                )
            }",
            mapOf("pa" to clientId),
        ) { json: FluidJson ->
            val json = json["data"]
            // remaining_reschedules and max_reschedules are read as ints alongside the flattened
            // slots.
            return@get TechnicalServiceScheduleInfo(
                dates = json["slots"].obj.values
                    .flatMap { it.obj.values }
                    .map {
                        // Each "slot" is split on "-", with the first part as start and the last
                        // as end; "080000-100000" gives 08:00 to 10:00. Without a "-", both parts
                        // are the same string, so start equals end. requestCommand may be null.
                        TechnicalServiceScheduleDate(
                            date = LocalDate.parse(it["date"].string, inspectionDateFormatter),
                            startTime = LocalTime.parse(
                                it["slot"].string
                                    .split("-")
                                    .first(),
                                proposalDateTimeFormatter
                            ),
                            endTime = LocalTime.parse(
                                it["slot"].string
                                    .split("-")
                                    .last(),
                                proposalDateTimeFormatter
                            ),
                            canBeSelected = it["canBeSelected"].bool,
                            requestCommand = it["requestCommand"].stringOrNull,
                        )
                    },
                remainingReschedules = json["remaining_reschedules"].int,
                maxReschedules = json["max_reschedules"].int
            )
        }
    }

    /**
     * productType is "code name" of the chosen package, or an empty string when no package is
     * given.
     */
    suspend fun acceptScheduleDate(
        placeId: String,
        pod: String,
        clientId: String,
        ospId: String,
        requestCommand: String,
        technicalServicePackage: TechnicalServicePackage?,
    ) {
        return client.post("v1/notifications/accept", body = formBody {
            "poc_number".value(placeId)
            "pa".value(clientId)
            "pod".value(pod)
            "id_osp".value(ospId)
            "requestCommand".value(requestCommand)
            "productType".value(
                technicalServicePackage?.let { "${it.code} ${it.name}" } ?: ""
            )
        }) { }
    }

    /**
     * Confirmation sends only the identifiers, the fixed WEB channel and an empty "tipprodus"; no
     * package data is included.
     */
    suspend fun confirmAppointment(
        placeId: String,
        pod: String,
        clientId: String,
        ospId: String,
    ) {
        return client.post("v1/notifications/confirm", body = formBody {
            "poc_number".value(placeId)
            "pa".value(clientId)
            "pod".value(pod)
            "id_osp".value(ospId)
            "interaction_channel".value("WEB")
            "tipprodus".value("")
        }) { }
    }

    /**
     * Reads "data" with array rather than arrayOrNull, so unlike the optional lists above there is
     * no empty-list fallback.
     */
    suspend fun getExtraServicesCategories(): List<TechnicalServiceCategory> {
        return client.get("v1/technical-services/groups") { json: FluidJson ->
            json["data"].array.map { it.toExtraServicesCategory() }
        }
    }

    /**
     * The category id goes in the path, and each entry is mapped with the same toTechnicalService
     * used for inspection services.
     */
    suspend fun getExtraServices(categoryId: String): List<TechnicalService> {
        return client.get(
            "v1/technical-services/services/$categoryId"
        ) { json: FluidJson ->
            json["data"].array.map { it.toTechnicalService() }
        }
    }

    /**
     * The result is the nested data.status boolean.
     */
    suspend fun getServicesAgreementStatus(
        placeId: String,
        clientId: String,
        pod: String,
    ): Boolean {
        return client.get(
            "v1/technical-services/rv-potential-confirmation/$placeId/$pod",
            mapOf("pa" to clientId),
        ) { json: FluidJson ->
            json["data"]["status"].bool
        }
    }

    /**
     * Unlike the getter, the boolean here is "data" itself, not a nested "status" field.
     */
    suspend fun updateServicesAgreementStatus(
        placeId: String,
        clientId: String,
        pod: String,
    ): Boolean {
        return client.post(
            "v1/technical-services/rv-potential-confirmation",
            body = formBody {
                "poc_number".value(placeId)
                "pa".value(clientId)
                "pod".value(pod)
            },
        ) { json: FluidJson ->
            json["data"].bool
        }
    }

    /**
     * A missing notifications array yields an empty list, and every item receives the same place,
     * client and pod values.
     */
    suspend fun getOngoingExtraServices(
        placeId: String,
        clientId: String,
        pod: String,
    ): List<OngoingExtraService> {
        return client.get(
            "v1/notifications/current/$placeId/$pod",
            mapOf("pa" to clientId),
        ) { json: FluidJson ->
            json["data"]["notifications"].arrayOrNull.orEmpty().map {
                it.toOngoingExtraService(placeId, clientId, pod)
            }
        }
    }

    /**
     * show_phone and show_packages are read as booleans, and packages uses array with no
     * empty-list fallback.
     */
    suspend fun getTechnicalServicePackages(
        placeId: String,
        clientId: String,
        pod: String,
        ospId: String,
    ): TechnicalServicePackagesInfo {
        return client.get(
            "v1/technical-services/schedule-fields/$placeId/$pod/$ospId",
            mapOf("pa" to clientId),
        ) { json: FluidJson ->
            json["data"].let {
                TechnicalServicePackagesInfo(
                    showPhone = it["show_phone"].bool,
                    showPackages = it["show_packages"].bool,
                    packages = it["packages"].array.map { it.toTechnicalServicePackage() },
                )
            }
        }
    }

}

/**
 * Used only to format proposal_date in requestTechnicalService.
 */
private val proposalDateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd", appLocale)

// Schedule slots come as "HHmmss-HHmmss".
private val proposalDateTimeFormatter = DateTimeFormatter.ofPattern("HHmmss", appLocale)

/**
 * Returns null only when stringOrNull is null; a non-null string in the wrong format throws.
 */
private fun FluidJson.dateOrNull() = stringOrNull?.let { LocalDate.parse(it, inspectionDateFormatter) }

// Times come as "HH:mm".
private fun FluidJson.timeOrNull() = stringOrNull?.let { LocalTime.parse(it) }

/**
 * Only "revision" maps to REVISION; any other value becomes VERIFICATION.
 */
private fun FluidJson.toInspectionType() = when (string) {
    "revision" -> InspectionType.REVISION
    else -> InspectionType.VERIFICATION
}

/**
 * Any status outside the five listed values becomes UNKNOWN rather than failing.
 */
private fun FluidJson.toStatus() = when (string) {
    "initiated" -> TechnicalServiceStatus.INITIATED
    "not_planned" -> TechnicalServiceStatus.NOT_PLANNED
    "planned" -> TechnicalServiceStatus.PLANNED
    "confirmed" -> TechnicalServiceStatus.CONFIRMED
    "processing" -> TechnicalServiceStatus.PROCESSING
    else -> TechnicalServiceStatus.UNKNOWN
}

// Unknown actions are left out.
private fun FluidJson.toActions() = arrayOrNull.orEmpty().mapNotNull {
    // Known actions keep their array order, and duplicates are kept.
    when (it.string) {
        "schedule" -> TechnicalServiceAction.SCHEDULE
        "reschedule" -> TechnicalServiceAction.RESCHEDULE
        "request" -> TechnicalServiceAction.REQUEST
        "confirm" -> TechnicalServiceAction.CONFIRM
        else -> null
    }
}

/**
 * "inspection" is always mapped, while "common_installation" and the nested "inspection_info"
 * become null when orNull gives null.
 */
private fun FluidJson.toInstallationServices(placeId: String, clientId: String, pod: String) =
    InstallationTechnicalServices(
        inspection = get("inspection").let {
            // The caller's placeId, clientId and pod are stored on the Inspection, not read from
            // the JSON.
            Inspection(
                lastVerificationDate = it["last_verification_date"].dateOrNull(),
                lastRevisionDate = it["last_revision_date"].dateOrNull(),
                nextInspectionDate = it["next_inspection_date"].dateOrNull(),
                overdue = it["overdue"].bool,
                type = it["type"].toInspectionType(),
                status = it["status"].toStatus(),
                actions = it["actions"].toActions(),
                inspectionInfo = it["inspection_info"].orNull?.let { info ->
                    InspectionInfo(
                        type = info["type"].toInspectionType(),
                        date = info["date"].dateOrNull(),
                        startTime = info["start_time"].timeOrNull(),
                        endTime = info["end_time"].timeOrNull(),
                        ospId = info["osp_id"].string,
                        name = info["name"].string
                    )
                },
                canRequestPackage = it["can_request_package"].bool,
                placeId = placeId,
                clientId = clientId,
                pod = pod
            )
        },
        commonInstallation = get("common_installation").orNull?.let {
            // consumptionPlaceId comes from the JSON's own field, not from the placeId argument.
            CommonInstallation(
                consumptionPlaceId = it["consumption_place_id"].string,
                lastRevisionDate = it["last_revision_date"].dateOrNull(),
                lastVerificationDate = it["last_verification_date"].dateOrNull(),
                nextServiceDate = it["next_service_date"].dateOrNull(),
                nextServiceType = it["next_service_type"].toInspectionType()
            )
        }
    )

/**
 * Reads its fields directly from "data", not from a nested "inspection" object as
 * toInstallationServices does.
 */
private fun FluidJson.toSimplifiedInspection(placeId: String, pod: String) = SimplifiedInspection(
    lastVerificationDate = get("last_verification_date").dateOrNull(),
    lastRevisionDate = get("last_revision_date").dateOrNull(),
    nextInspectionDate = get("next_inspection_date").dateOrNull(),
    overdue = get("overdue").bool,
    type = get("type").toInspectionType(),
    placeId = placeId,
    pod = pod,
)

/**
 * Every field is read with string, so none of them can be null in the resulting service.
 */
private fun FluidJson.toTechnicalService() = TechnicalService(
    id = get("id").string,
    groupId = get("group_id").string,
    groupName = get("group_name").string,
    code = get("code").string,
    name = get("name").string,
    description = get("description").string,
    type = get("type").string
)

/**
 * Only description is read with stringOrNull, so it is the one optional field.
 */
private fun FluidJson.toTechnicalServicePackage() = TechnicalServicePackage(
    id = get("id").string,
    code = get("code").string,
    name = get("name").string,
    description = get("description").stringOrNull,
    type = get("type").string,
)

/**
 * Only "multiple" gives MULTIPLE; any other selection_type becomes SINGLE.
 */
private fun FluidJson.toExtraServicesCategory() = TechnicalServiceCategory(
    id = get("id").string,
    shortName = get("short_name").string,
    title = get("title").string,
    description = get("description").string,
    selectionType = when (get("selection_type").string) {
        "multiple" -> TechnicalServiceCategorySelectionType.MULTIPLE
        else -> TechnicalServiceCategorySelectionType.SINGLE
    },
    active = get("active").bool,
)

/**
 * type uses a three-way mapping with an OTHER fallback, unlike toInspectionType, which maps
 * everything but "revision" to VERIFICATION.
 */
private fun FluidJson.toOngoingExtraService(placeId: String, clientId: String, pod: String) = OngoingExtraService(
    title = get("title").string,
    status = get("status").toStatus(),
    actions = get("actions").toActions(),
    date = get("date").dateOrNull(),
    startTime = get("start_time").timeOrNull(),
    endTime = get("end_time").timeOrNull(),
    ospId = get("osp_id").string,
    pod = pod,
    placeId = placeId,
    clientId = clientId,
    type = when (get("type").string) {
        "revision" -> OngoingExtraServiceType.REVISION
        "verification" -> OngoingExtraServiceType.VERIFICATION
        else -> OngoingExtraServiceType.OTHER
    }
)
