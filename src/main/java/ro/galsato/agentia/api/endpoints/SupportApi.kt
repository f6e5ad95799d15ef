/*
 * Wraps the support backend's HTTP calls: FAQ topics and questions, answer ratings, the
 * contact-form configuration, city lookups, ticket submission for signed-in and guest users,
 * feedback reports and call-center phones. Each method passes a path, query or body to the
 * injected ApiClient, together with a lambda that turns the JSON response into model objects. The
 * post calls give an empty lambda, so they return no parsed content. The class holds nothing but
 * the client, so its methods share no state and can be called in any order.
 */
package ro.galsato.agentia.api.endpoints

import java.io.File
import java.net.URLEncoder
import javax.inject.Inject
import javax.inject.Singleton
import net.zenvevik.apiclient.ApiClient
import ro.galsato.agentia.BuildConfig
import net.zenvevik.apiclient.formBody
import net.zenvevik.apiclient.get
import net.zenvevik.apiclient.multipartBody
import net.zenvevik.apiclient.post
import ro.galsato.agentia.models.CallCenterInfo
import ro.galsato.agentia.models.MessageCity
import ro.galsato.agentia.models.MessageClientType
import ro.galsato.agentia.models.MessageCounty
import ro.galsato.agentia.models.MessageFormConfig
import ro.galsato.agentia.models.MessageSubject
import ro.galsato.agentia.models.Phone
import ro.galsato.agentia.models.Question
import ro.galsato.agentia.models.SearchCity
import ro.galsato.agentia.models.Topic

@Singleton
class SupportApi @Inject constructor(private val client: ApiClient) {

    /**
     * The context query is always "mobile". Each entry of data becomes a Topic, and a missing data
     * array yields an empty list through orEmpty.
     */
    suspend fun getTopics() = client.get("v1/faq/categories", query = mapOf("context" to "mobile")) { json ->
        json.get("data").getArrayOrNull().orEmpty().map {
            Topic(
                    id = it.get("guid").getString(),
                    name = it.get("name").getString(),
                    iconUrl = it.get("icon_link").getString()
            )
        }
    }

    /**
     * Either id may be null. For example, topicId "a" with questionId null leaves only
     * category_guid=a, and two nulls leave an empty query map.
     */
    suspend fun getQuestions(topicId: String?, questionId: String?) = client.get(
            "v1/faq",
            // only the filters that are set are sent
            query = mapOf("category_guid" to topicId, "guid" to questionId).filterValues { it != null }
    ) { json ->
        json.get("data").getArrayOrNull().orEmpty().map {
            // The answer comes from mobile_answer, not from any other answer field.
            Question(
                    id = it.get("guid").getString(),
                    topicId = it.get("faq_category_guid").getString(),
                    question = it.get("question").getString(),
                    answer = it.get("mobile_answer").getString()
            )
        }
    }

    /**
     * The search key stays in the map even when query is null, unlike the filtered map in
     * getQuestions. Results map the same fields into Question.
     */
    suspend fun searchQuestions(query: String?) = client.get(
            "v1/faq",
            query = mapOf("search" to query)
    ) { json ->
        json.get("data").getArrayOrNull().orEmpty().map {
            Question(
                    id = it.get("guid").getString(),
                    topicId = it.get("faq_category_guid").getString(),
                    question = it.get("question").getString(),
                    answer = it.get("mobile_answer").getString()
            )
        }
    }

    /**
     * The rating travels as a query parameter, "like" for true and "dislike" for false, and the id
     * is placed directly in the path.
     */
    suspend fun markQuestionUseful(questionId: String?, useful: Boolean) = client.post(
            "v1/faq/$questionId/rate",
            query = mapOf("rating" to if (useful) "like" else "dislike")
    ) { }

    /**
     * Every list comes from data.selectOptions, while the upload limits (allowedExtensions,
     * maxFiles, maxFileSize) are read straight from data.
     */
    suspend fun getMessageFormConfig() = client.get("v1/ticket/config") { json ->
        val data = json.get("data")
        val selectOptions = data.get("selectOptions")

        val counties = selectOptions.get("countyList").getArrayOrNull().orEmpty().map {
            MessageCounty(
                    id = it.get("countyId").getLong(),
                    name = it.get("countyName").getString()
            )
        }
        val clientTypes = selectOptions.get("clientTypeList").getArrayOrNull().orEmpty().map {
            MessageClientType(
                    id = it.get("clientTypeId").getLong(),
                    name = it.get("clientTypeName").getString()
            )
        }
        val subjectList = selectOptions.get("subjectList")
        // listOfNotNull drops a group whose array is absent, and flatten puts gas subjects before
        // elec ones. For example, 2 gaz and 3 elec entries give 5 subjects with the gaz ones
        // first.
        val subjects = listOfNotNull(
                subjectList.get("gaz").getArrayOrNull(),
                subjectList.get("elec").getArrayOrNull()
        ).flatten().map {
            MessageSubject(
                    id = it.get("subjectId").getLong(),
                    name = it.get("subjectName").getString(),
                    group = it.get("subjectGroup").getString()
            )
        }

        val extensions = data.get("allowedExtensions").getArrayOrNull().orEmpty().map { it.getString() }
        // Both limits are read with getInt, which has no fallback, unlike the lists above.
        val maxFiles = data.get("maxFiles").getInt()
        val maxFileSize = data.get("maxFileSize").getInt()

        // The labelled return leaves the lambda passed to client.get, so this config is the value
        // the call produces.
        return@get MessageFormConfig(counties, clientTypes, subjects, extensions, maxFiles, maxFileSize)
    }

    /**
     * This uses an absolute base URL from BuildConfig rather than the relative v1 paths. The
     * county is sent as judet, and the data array is read with getArray, which has no empty
     * fallback.
     */
    suspend fun getCitiesForCounty(county: String?) = client.get(
            "${BuildConfig.SAP_SERVICES_BASE_URL}/address/cities/county",
            query = mapOf("judet" to county)
    ) { json ->
        json.get("data").getArray().map {
            MessageCity(
                    id = it.get("snaloc_cod").getLong(),
                    name = it.get("snaloc_denumire").getString()
            )
        }
    }

    /**
     * The query is URL-encoded into a path segment, so "Cluj Napoca" becomes "Cluj+Napoca".
     */
    suspend fun searchCities(query: String?) = client.get(
            "${BuildConfig.SAP_SERVICES_BASE_URL}/address/cities/${URLEncoder.encode(query, "utf-8")}"
    ) { json ->
        if (json.get("data").get("error").getBoolOrNull() == true) {
            throw IllegalStateException("Error while searching")
        }

        json.get("data").getArray().map {
            // city is the second comma piece of text, untrimmed, so "A,B,C" gives "B" and text
            // without a comma gives "". districtCode is the first comma piece of code, so "12,34"
            // gives "12".
            val text = it.get("text").getString()
            SearchCity(
                    title = text,
                    city = text.split(",").getOrNull(1).orEmpty(),
                    districtCode = it.get("code").getString().split(",").firstOrNull().orEmpty()
            )
        }
    }

    suspend fun sendMessageLoggedIn(
            consumptionPlaceId: String?,
            phone: String?,
            subjectId: Long,
            message: String?,
            contractNumber: String?,
            ticketNo: String?,
            files: List<File>
    ) = client.post(
            "v1/ticket",
            body = multipartBody {
                value("poc_number", consumptionPlaceId)
                value("phone", phone)
                value("subject", subjectId)
                value("message", message)
                value("channel", "site_mobil")
                value("contract_number", contractNumber)

                // ticket_number is added only when ticketNo is non-null.
                if (ticketNo != null) {
                    value("ticket_number", ticketNo)
                }

                // Files are named files[0], files[1] and so on, in list order.
                files.forEachIndexed { index, file ->
                    file("files[$index]", file)
                }
            }
    ) { }

    suspend fun sendMessageAnonymous(
            name: String?,
            phone: String?,
            email: String?,
            countyId: Long,
            city: String?,
            clientTypeId: Long,
            clientCode: String?,
            subjectId: Long,
            message: String?,
            contractNumber: String?,
            ticketNumber: String?,
            files: List<File>
    ) = client.post(
            "v1/ticket/guest",
            body = multipartBody {
                value("channel", "android")
                value("lname", name)
                value("city", city)
                value("county", countyId)
                value("entity", clientTypeId)
                // The status is always the constant IN_LUCRU, whatever the caller passes.
                value("status", "IN_LUCRU")
                value("code", clientCode)

                value("phone", phone)
                value("email", email)
                value("subject", subjectId)
                value("message", message)
                value("channel", "site_mobil")
                value("contract_number", contractNumber)

                // As with signed-in tickets, ticket_number is added only when it is non-null.
                if (ticketNumber != null) {
                    value("ticket_number", ticketNumber)
                }

                // Attachments use the same indexed naming as sendMessageLoggedIn.
                files.forEachIndexed { index, file ->
                    file("files[$index]", file)
                }
            }
    ) { }

    /**
     * This sends a plain form body instead of multipart, since it has no files.
     */
    suspend fun sendReport(type: ReportType, message: String?) = client.post(
            "v1/feedback",
            body = formBody {
                // The when covers both ReportType cases, mapping them to the categorie values
                // "sugestie" and "problema".
                val category = when (type) {
                    ReportType.SUGGESTION -> "sugestie"
                    ReportType.ISSUE -> "problema"
                }
                value("categorie", category)
                value("mesaj", message)
            }
    ) { }

    suspend fun getPhones() = client.get("v1/utils/callcenter") { json ->
        val data = json.get("data")

        // A missing phones array gives an empty phone list, but headline is read without a
        // fallback.
        CallCenterInfo(
                headline = data.get("headline").getString(),
                phones = data.get("phones").getArrayOrNull().orEmpty().map { phone ->
                    Phone(
                            phone = phone.get("phone").getString(),
                            description = phone.get("description").getString()
                    )
                }
        )
    }
}
