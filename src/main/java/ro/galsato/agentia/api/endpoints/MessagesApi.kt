/*
 * Wraps the messages endpoints of the ApiClient and maps each response's data node into Message,
 * MessageDetails or a count. Required fields use the throwing FluidJson reads, so a missing or
 * mistyped one fails the call with a JSONException, while optional fields use the OrNull reads.
 * markMessagesAsRead posts the ids as a form and ignores the response body.
 */
package ro.galsato.agentia.api.endpoints

import java.time.LocalDate
import javax.inject.Inject
import javax.inject.Singleton
import net.zenvevik.apiclient.ApiClient
import net.zenvevik.apiclient.formBody
import net.zenvevik.apiclient.get
import net.zenvevik.apiclient.post
import ro.galsato.agentia.models.Message
import ro.galsato.agentia.models.MessageAction
import ro.galsato.agentia.models.MessageDetails

@Singleton
class MessagesApi @Inject constructor(
    private val client: ApiClient
) {

    suspend fun getMessages(): List<Message> = client.get("v1/messages") {
        // A missing or non-array data gives an empty list, not an error; each date must be
        // yyyy-MM-dd text, or LocalDate.parse throws.
        it["data"].arrayOrNull.orEmpty().map { json ->
            Message(
                id = json["id"].long,
                title = json["title"].string,
                text = json["text"].string,
                date = LocalDate.parse(json["date"].string),
                read = json["read"].bool
            )
        }
    }

    suspend fun getUnreadMessagesCount(): Int = client.get("v1/messages/unread") {
        // A count sent as a numeric string is also accepted, since FluidJson converts it.
        it["data"]["count"].int
    }

    suspend fun getMessageDetails(id: Long): MessageDetails = client.get("v1/messages/$id") {
        val json = it["data"]
        // The date may be missing or null here, and action is built only when the action node is
        // present and not JSON null.
        MessageDetails(
            id = json["id"].long,
            title = json["title"].string,
            text = json["text"].string,
            date = json["date"].stringOrNull?.let { date -> LocalDate.parse(date) },
            read = json["read"].bool,
            action = json["action"].takeUnless { action -> action.isNull }?.let { action ->
                MessageAction(title = action["title"].string, deepLink = action["deep_link"].string)
            }
        )
    }

    suspend fun markMessagesAsRead(ids: List<Long>) = client.post<Unit>(
        "v1/messages/read",
        body = formBody {
            // Each id becomes its own ids[] field, e.g. ids 3 and 7 send ids[]=3 and ids[]=7.
            ids.forEach { id -> value("ids[]", id) }
        },
        transform = {}
    )
}
