/*
 * Calls the partner endpoints and maps each partner JSON node to PartnerDetails through one shared
 * extension. getPartners and getPartnerDetails read data as a list or as a single node;
 * editPartner sends a multipart form and returns the request_id the server gives back.
 */
package ro.galsato.agentia.api.endpoints

import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import net.zenvevik.apiclient.ApiClient
import net.zenvevik.apiclient.get
import net.zenvevik.apiclient.multipartBody
import net.zenvevik.apiclient.post
import net.zenvevik.json.FluidJson
import ro.galsato.agentia.models.MailingAddress
import ro.galsato.agentia.models.PartnerDetails

@Singleton
class PartnersApi @Inject constructor(
    private val client: ApiClient
) {

    suspend fun getPartners(): List<PartnerDetails> = client.get("v1/partners") {
        // A missing or non-array data gives an empty list, not an error.
        it["data"].arrayOrNull.orEmpty().map { json -> json.toPartnerDetails() }
    }

    suspend fun getPartnerDetails(pa: String?): PartnerDetails = client.get("v1/partners/$pa") {
        it["data"].toPartnerDetails()
    }

    /**
     * agree is sent as given ("yes", "no" or "keep_current"); the file part is omitted when null.
     */
    suspend fun editPartner(
        pa: String?,
        name: String?,
        email: String?,
        mobile: String?,
        phone: String?,
        agree: String?,
        file: File?
    ): Long = client.post(
        "v1/partners/$pa",
        body = multipartBody {
            value("name", name)
            value("email", email)
            value("mobile", mobile)
            value("phone", phone)
            value("agree", agree)
            // The file part is added only for a non-null file, under the part name file.
            file?.let { file("file", it) }
        },
        transform = { it["data"]["request_id"].long }
    )
}

/**
 * pa and owner are required and throw when missing; phone, email and mobile may be missing or
 * null, and a missing mailing_addresses gives an empty list.
 */
private fun FluidJson.toPartnerDetails() = PartnerDetails(
    id = get("pa").string,
    owner = get("owner").string,
    phone = get("phone").stringOrNull,
    email = get("email").stringOrNull,
    mobile = get("mobile").stringOrNull,
    mailingAddresses = get("mailing_addresses").arrayOrNull.orEmpty().map {
        // Each address entry must carry contract_account_number as text, or the whole mapping
        // throws.
        MailingAddress(it["contract_account_number"].string, it["address"].toAddress())
    }
)
