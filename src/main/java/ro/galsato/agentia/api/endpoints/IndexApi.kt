/*
 * Reads and submits meter indexes. getIndex loads the current state of one installation, sendIndex
 * and sendIndexImage post a reading or a photo, and the history, prognosis, graph and tip methods
 * fetch data for display. Every method makes one ApiClient call and maps the JSON in its lambda.
 * Divisions go out as elec or gaz and may come back as elec, gaz or gas. Two file-level formatters
 * handle date formats that differ from the shared localDateFormatter.
 */
package ro.galsato.agentia.api.endpoints

import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoField
import java.io.File
import java.time.LocalDate
import javax.inject.Inject
import javax.inject.Singleton
import net.zenvevik.apiclient.ApiClient
import net.zenvevik.apiclient.formBody
import net.zenvevik.apiclient.get
import net.zenvevik.apiclient.multipartBody
import net.zenvevik.apiclient.post
import net.zenvevik.json.FluidJson
import ro.galsato.agentia.models.ConsumptionGraphEntry
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.EnergySavingTip
import ro.galsato.agentia.models.EnergySavingTips
import ro.galsato.agentia.models.IndexData
import ro.galsato.agentia.models.IndexHistoryItem
import ro.galsato.agentia.models.IndexMonthPrognosisItem
import ro.galsato.agentia.models.IndexPrognosisData
import ro.galsato.agentia.models.Installation
import ro.galsato.agentia.utils.orFalse
import ro.galsato.agentia.utils.orZero

/**
 * Used only by getConsumptionGraph, whose invoiced_at values carry just year and month; without
 * the day default LocalDate.parse could not build a date.
 */
private val consumptionDateFormatter = DateTimeFormatterBuilder()
      .appendPattern("yyyy-MM") // Append year and month
      .parseDefaulting(ChronoField.DAY_OF_MONTH, 1) // Default to the 1st day of the month
      .toFormatter()
/**
 * Day-month-year pattern used only for the next reading window in getIndex; other dates here go
 * through localDateFormatter.
 */
private val indexReadDateFormatter = DateTimeFormatter.ofPattern("dd-MM-yyyy")

@Singleton
class IndexApi @Inject constructor(
    private val client: ApiClient
) {

    // Loads the current index data for one installation of a place. It takes only the first
    // element of the data array and, within it, the installation whose number equals
    // installationId.
    suspend fun getIndex(
        consumptionPlaceId: String,
        clientId: String,
        installationId: String,
        contractDivision: ContractDivision,
        meterId: String?,
    ): IndexData {
        // filterValues drops serie_contor when meterId is null, so that parameter is omitted
        // rather than sent empty.
        return client.get(
            path = "v1/index/$consumptionPlaceId",
            query = mapOf(
                "division" to when (contractDivision) {
                    // The when is exhaustive over the enum, so a new ContractDivision value fails
                    // compilation here and in the other division mappings below.
                    ContractDivision.ELECTRICITY -> "elec"
                    ContractDivision.GAS -> "gaz"
                },
                "pa" to clientId,
                "installation_number" to installationId,
                "serie_contor" to meterId,
            ).filterValues { it != null },
        ) { response ->
            val rawData = response["data"]
            // Only the first entry is used; an empty array makes first throw
            // NoSuchElementException.
            val current = rawData.array.first()
            // The returned division must be gaz, gas or elec, or error throws
            // IllegalStateException. The installation match compares the number's decimal text
            // with installationId, so "0123" would not match 123 and first would throw. A missing
            // last_index gives 0 but a non-numeric one throws from toLong, whereas bad reactive
            // indexes just become null.
            IndexData(
                consumptionPlaceId = current["poc_number"].string,
                clientId = clientId,
                division = when (current["division"].string) {
                    "gaz", "gas" -> ContractDivision.GAS
                    "elec" -> ContractDivision.ELECTRICITY
                    else -> error("Illegal division")
                },
                installation = current["installations"].array.first { it["installation_number"].long.toString() == installationId }.let { item ->
                    Installation(
                        id = item["installation_number"].long.toString(),
                        lastIndex = item["last_index"].stringOrNull?.toLong().orZero(),
                        inductiveReactiveIndex = item["last_index_inductiva"].stringOrNull?.toLongOrNull(),
                        capacitiveReactiveIndex = item["last_index_capacitiva"].stringOrNull?.toLongOrNull(),
                        autoReadCode = item["autocit"].string,
                        nextReadStartDate = item["next_read_dates"]["startDate"].stringOrNull?.let {
                            // Both window dates are optional and parsed independently, so one can
                            // be set while the other is null.
                            LocalDate.parse(it, indexReadDateFormatter)
                        },
                        nextReadEndDate = item["next_read_dates"]["endDate"].stringOrNull?.let {
                            LocalDate.parse(it, indexReadDateFormatter)
                        },
                        resendEnabled = item["retransmission_key"].bool,
                        hideIndex = item["hide_index"].boolOrNull.orFalse(),
                    )
                },
            )
        }
    }

    // Posts one reading as form fields, using the same division codes as getIndex; the response is
    // ignored.
    suspend fun sendIndex(
        consumptionPlaceId: String,
        clientId: String,
        installationId: String,
        division: ContractDivision,
        index: Long,
        inductiveReactiveIndex: Long?,
        capacitiveReactiveIndex: Long?,
        meterId: String?,
    ) {
        client.post(
            path = "v1/index",
            body = formBody {
                value("poc_number", consumptionPlaceId)
                value("pa", clientId)
                value("installation_number", installationId)
                value("division", when (division) {
                    ContractDivision.ELECTRICITY -> "elec"
                    ContractDivision.GAS -> "gaz"
                })
                value("index", index)
                // The reactive indexes and the meter series are added only when present, so a
                // plain reading sends just the five base fields.
                inductiveReactiveIndex?.let { value("index_inductiva", it) }
                capacitiveReactiveIndex?.let { value("index_capacitiva", it) }
                meterId?.let { value("serie_contor", meterId) }
            },
        ) { }
    }

    // Uploads a meter photo as a single multipart part named files, with the client id in the
    // path.
    suspend fun sendIndexImage(clientId: String, image: File) {
        client.post(
            path = "v1/documents/$clientId/save/image/index",
            body = multipartBody {
                file(name = "files", file = image)
            },
        ) { }
    }

    // The history is requested with a form post, and readings are read from istoric_citiri, which
    // defaults to an empty list. Each reading needs a date in localDateFormatter form and a
    // numeric index; toLong throws otherwise.
    suspend fun getIndexHistory(
        consumptionPlaceId: String,
        clientId: String,
        division: ContractDivision,
        autoReadCode: String?,
        installationNumber: String,
        meterId: String?,
    ): List<IndexHistoryItem> {
        return client.post(
            path = "v1/index/history",
            body = formBody {
                value("poc_number", consumptionPlaceId)
                value("pa", clientId)
                value("division", when (division) {
                    ContractDivision.ELECTRICITY -> "elec"
                    ContractDivision.GAS -> "gaz"
                })
                // The start is three years back plus one day, so the window from it through today
                // covers exactly three years of days without repeating the same calendar day.
                val threeYearsAgo = LocalDate.now().minusYears(3).plusDays(1)
                value("start_date", localDateFormatter.format(threeYearsAgo))
                value("autocit", autoReadCode)
                value("installation_number", installationNumber)
                meterId?.let { value("serie_contor", meterId) }
            },
        ) { value ->
            value["data"]["istoric_citiri"].arrayOrNull?.map { item ->
                IndexHistoryItem(
                    date = LocalDate.parse(item["data"].string, localDateFormatter),
                    index = item["index"].string.toLong(),
                    inductiveReactiveIndex = item["index_inductiva"].stringOrNull?.toLongOrNull(),
                    capacitiveReactiveIndex = item["index_capacitiva"].stringOrNull?.toLongOrNull(),
                    readingType = item["tip_citire"].string,
                )
            }.orEmpty()
        }
    }

    // Returns the forecast by month. prognosis is an object keyed by month number, e.g. {"3":
    // 1200} gives month 3 with index 1200. A missing object gives an empty list, and a non-numeric
    // key makes toInt throw.
    suspend fun getIndexPrognosis(
        consumptionPlaceId: String,
        clientId: String,
        installationNo: String,
    ): IndexPrognosisData {
        return client.get(
            path = "v1/index/prognosis/$consumptionPlaceId",
            query = mapOf(
                "installation_number" to installationNo,
                "pa" to clientId,
            ),
        ) { response ->
            response["data"].let { item ->
                IndexPrognosisData(
                    consumptionPlaceId = item["poc_number"].string,
                    installationNo = item["installation_number"].string,
                    prognosis = item["prognosis"].objOrNull.orEmpty().map { month ->
                        IndexMonthPrognosisItem(
                            month = month.key.toInt(),
                            index = month.value.long,
                        )
                    }
                )
            }
        }
    }

    // used for chart
    suspend fun getConsumptionGraph(placeId: String, clientId: String): List<ConsumptionGraphEntry> {
        // The graph window starts exactly three years back, one day earlier than
        // getIndexHistory's, and both ends are formatted with localDateFormatter.
        val startDate = LocalDate.now().minusYears(3).format(localDateFormatter)
        val endDate = LocalDate.now().format(localDateFormatter)
        return client.get(
            path = "v1/index/consumption/$placeId",
            query = mapOf(
                "startDate" to startDate,
                "endDate" to endDate,
                "pa" to clientId,
            ),
        ) { json ->
            json["data"].array.map { item ->
                ConsumptionGraphEntry(
                    date = LocalDate.parse(item["invoiced_at"].string, consumptionDateFormatter),
                    gasConsumption = item["consum_gaz"].longOrNull,
                    electricityConsumption = item["consum_elec"].longOrNull,
                )
            }
        }
    }

    // Tips are requested per place, installation and division, without a client id. Each tip's
    // question becomes the title, and its answers, which must be an array, become the
    // descriptions.
    suspend fun getEnergySavingTips(
        consumptionPlaceId: String,
        installationId: String,
        contractDivision: ContractDivision,
    ): EnergySavingTips {
        return client.get(
            path = "v1/savingtips",
            query = mapOf(
                "poc_number" to consumptionPlaceId,
                "installation_number" to installationId,
                "division" to when (contractDivision) {
                    ContractDivision.ELECTRICITY -> "elec"
                    ContractDivision.GAS -> "gaz"
                },
            ),
        ) { response ->
            response["data"].let { data ->
                EnergySavingTips(
                    description = data["description"].string,
                    tips = data["tips"].arrayOrNull.orEmpty().map { tip ->
                        EnergySavingTip(
                            title = tip["question"].string,
                            descriptions = tip["answers"].array.map(FluidJson::string),
                        )
                    }
                )
            }
        }
    }
}
