/*
 * Sits as a singleton in front of SupportApi and forwards most calls unchanged. Only question
 * lists are kept, in an in-memory map that lasts as long as the instance and is never cleared.
 * getQuestion looks in that map before it asks the API.
 */
package ro.galsato.agentia.services

import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import ro.galsato.agentia.api.endpoints.ReportType
import ro.galsato.agentia.api.endpoints.SupportApi
import ro.galsato.agentia.models.Question

@Singleton
class SupportService @Inject constructor(
    private val supportApi: SupportApi,
) {
    /**
     * Keyed by the topic and question ids joined with a dash, each of them possibly null.
     */
    private val questions = mutableMapOf<String, List<Question>>()

    suspend fun getTopics() = supportApi.getTopics()

    suspend fun getPhones() = supportApi.getPhones()

    suspend fun getQuestions(
        topicId: String? = null,
        questionId: String? = null
    ): List<Question> {
        // For example, topicId "5" with no questionId gives "5-null", and two nulls give
        // "null-null".
        val key = "$topicId-$questionId"
        // Only a missing key triggers a fetch, so an empty list that comes back is cached and
        // returned as is on later calls.
        return questions[key] ?: supportApi.getQuestions(topicId, questionId).also {
            questions[key] = it
        }
    }

    suspend fun getQuestion(questionId: String?): Question {
        // Scans every cached list and takes the first match. On a miss it fetches by questionId
        // alone, caching under "null-<id>", and first() throws NoSuchElementException if that list
        // is empty.
        return questions.values.flatten().find { it.id == questionId }
            ?: getQuestions(questionId = questionId).first()
    }

    suspend fun searchQuestions(query: String) = supportApi.searchQuestions(query)

    suspend fun markQuestionUseful(questionId: String, useful: Boolean) {
        supportApi.markQuestionUseful(questionId, useful)
    }

    suspend fun getMessageFormConfig() = supportApi.getMessageFormConfig()

    suspend fun getCitiesForCounty(county: String) = supportApi.getCitiesForCounty(county)

    suspend fun searchCities(query: String) = supportApi.searchCities(query)

    suspend fun sendMessageLoggedIn(
        consumptionPlaceId: String,
        phone: String,
        subjectId: Long,
        message: String,
        contractNumber: String,
        ticketNo: String?,
        files: List<File>
    ) {
        // Passes each argument through by name. ticketNo may be null.
        supportApi.sendMessageLoggedIn(
            consumptionPlaceId = consumptionPlaceId,
            phone = phone,
            subjectId = subjectId,
            message = message,
            contractNumber = contractNumber,
            ticketNo = ticketNo,
            files = files,
        )
    }

    suspend fun sendMessageAnonymous(
        name: String,
        phone: String,
        email: String,
        countyId: Long,
        city: String,
        clientTypeId: Long,
        clientCode: String,
        subjectId: Long,
        message: String,
        contractNumber: String,
        ticketNumber: String?,
        files: List<File>
    ) {
        // Passes each argument through by name. ticketNumber may be null.
        supportApi.sendMessageAnonymous(
            name = name,
            phone = phone,
            email = email,
            countyId = countyId,
            city = city,
            clientTypeId = clientTypeId,
            clientCode = clientCode,
            subjectId = subjectId,
            message = message,
            contractNumber = contractNumber,
            ticketNumber = ticketNumber,
            files = files,
        )
    }

    /**
     * Forwards the report type and text with no local state.
     */
    suspend fun sendReport(type: ReportType, message: String) {
        supportApi.sendReport(type, message)
    }
}
