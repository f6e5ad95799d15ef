package ro.galsato.agentia

import org.junit.Assert.assertTrue
import org.junit.Test
import ro.galsato.agentia.ui.messages.MessagesViewModel
import ro.galsato.agentia.ui.support.ContactAndSupportViewModel
import ro.galsato.agentia.ui.support.contact.SendUsAMessageViewModel
import ro.galsato.agentia.ui.support.questions.QuestionsViewModel
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.successOrNull

/** Support: FAQ topics and their questions, and a message to the company that becomes a ticket. */
class SupportJobsTest : AppTestBase() {

    @Test
    fun aTopicListsItsQuestions() {
        val support = viewModel(ContactAndSupportViewModel::class.java)
        await("the topics") { support.topicsFlow.value.successOrNull?.isNotEmpty() == true }
        val topic = support.topicsFlow.value.successOrNull!!.last()
        val questions = viewModel(QuestionsViewModel::class.java)
        questions.loadQuestions(topic.id)
        await("the topic's questions") { questions.questionsFlow.value.successOrNull != null }
        val list = questions.questionsFlow.value.successOrNull!!
        assertTrue(list.isNotEmpty() && list.all { it.topicId == topic.id })
    }

    @Test
    fun aMessageSentFromAPlaceIsRegisteredAsATicket() {
        logIn()
        val form = viewModel(SendUsAMessageViewModel::class.java)
        await("the form") { form.messageFormConfigFlow.value.successOrNull != null && form.placesFlow.value.successOrNull != null }
        val place = form.placesFlow.value.successOrNull!!.first()
        val subject = form.messageFormConfigFlow.value.successOrNull!!.subjects.first()
        form.sendMessageLoggedIn(place.id, "0722000111", subject.id, "Doresc o copie a contractului.",
            place.contracts.first().id, null, emptyList())
        await("sent") { form.sendMessageFlow.value !is DataState.Loading && form.sendMessageFlow.value !is DataState.Uninitialized }
        assertTrue(form.sendMessageFlow.value.toString(), form.sendMessageFlow.value is DataState.Success<*>)
        // the company answers in the inbox
        val inbox = viewModel(MessagesViewModel::class.java)
        inbox.retryMessages()
        await("the receipt") { inbox.messagesFlow.value.successOrNull?.any { it.title == "Mesaj primit" } == true }
    }
}
