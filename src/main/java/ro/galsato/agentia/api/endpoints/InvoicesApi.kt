/*
 * Reads invoice data. getBalance posts a list of contract accounts and gets totals, unpaid
 * invoices grouped by account and pending payments. getInvoiceHistory lists the past invoices of
 * one account, and getAverageConsumption returns comparison rows for one encrypted invoice string.
 * Monetary and consumption values arrive as strings and are parsed leniently, becoming 0 or null
 * when not numeric. The division codes and date parsing are repeated in both invoice mappers.
 */
package ro.galsato.agentia.api.endpoints

import java.time.LocalDate
import javax.inject.Inject
import javax.inject.Singleton
import net.zenvevik.apiclient.ApiClient
import net.zenvevik.apiclient.get
import net.zenvevik.apiclient.jsonObjectBody
import net.zenvevik.apiclient.post
import net.zenvevik.json.jsonArray
import ro.galsato.agentia.api.getStringOrEmpty
import ro.galsato.agentia.models.AverageConsumption
import ro.galsato.agentia.models.AverageConsumptionComparison
import ro.galsato.agentia.models.Balance
import ro.galsato.agentia.models.Invoice
import ro.galsato.agentia.models.InvoiceDivision
import ro.galsato.agentia.models.PendingInvoice
import ro.galsato.agentia.utils.orZero

@Singleton
class InvoicesApi @Inject constructor(private val client: ApiClient) {

  /**
   * Sends the account numbers as a JSON array under contract_account, in list order; an empty list
   * still sends an empty array.
   */
  suspend fun getBalance(contractAccountNumbers: List<String>) = client.post(
      path = "v1/invoices/ballance-details",
      body = jsonObjectBody {
        obj.set(
            key = "contract_account",
            value = jsonArray {
              contractAccountNumbers.forEach { array.plusAssign(it) }
            }
        )
      }
  ) { json ->
    val data = json["data"]
    // total falls back to 0, but gas and elec stay null when absent or non-numeric. data.invoices
    // holds one group per account, each with its own invoices array, and these are flattened into
    // one list in group order. energy_consumption has its commas removed before parsing, so
    // "1,234.5" becomes 1234.5.
    Balance(
        total = data["total"].getStringOrNull()?.toDoubleOrNull().orZero(),
        gas = data["gaz"].getStringOrNull()?.toDoubleOrNull(),
        electricity = data["elec"].getStringOrNull()?.toDoubleOrNull(),
        unpaidInvoices = data["invoices"].getArray().map { contractAccountNumber ->
          contractAccountNumber["invoices"].getArray().map { json ->
            Invoice(
                id = json["invoice_number"].getString(),
                contractAccountNumber = json["contract_account"].getString(),
                clientId = json["pa"].getString(),
                createdAt = LocalDate.parse(json["invoiced_at"].getString(), localDateFormatter),
                dueDate = LocalDate.parse(json["due_date"].getString(), localDateFormatter),
                total = json["total"].getStringOrNull()?.toDoubleOrNull().orZero(),
                energyConsumption = json["energy_consumption"].getStringOrNull()
                    ?.replace(",", "")
                    ?.toDoubleOrNull().orZero(),
                division = when (json["division"].getString()) {
                  "gas", "gaz" -> InvoiceDivision.GAS
                  "elec" -> InvoiceDivision.ELECTRICITY
                  "all-in-one" -> InvoiceDivision.GAS_AND_ELECTRICITY
                  else -> InvoiceDivision.OTHER
                },
                unpaid = json["unpaid"].getStringOrNull()?.toDoubleOrNull().orZero(),
                downloadUrl = json["download_url"].getStringOrNull(),
                isOverdue = json["is_overdue"].getBool(),
                encryptedInvoice = json["encrypted_invoice"].getString()
            )
          }
        }.flatten(),
        pendingInvoices = data["pending"].getArray().map {
          // Pending entries need invoice_number and transaction; status defaults through
          // getStringOrEmpty and amount falls back to 0.
          PendingInvoice(
              id = it["invoice_number"].getString(),
              total = it["amount"].getStringOrNull()?.toDoubleOrNull().orZero(),
              status = it["status"].getStringOrEmpty(),
              orderId = it["transaction"].getString()
          )
        }
    )
  }

  /**
   * Lists an account's past invoices. Dates are sent only when both are given; if just one is set,
   * both are left out and only pa is sent.
   */
  suspend fun getInvoiceHistory(
      accountNumber: String,
      pa: String,
      startDate: LocalDate?,
      endDate: LocalDate?
  ) = client.get(
      path = "v1/invoices/history/$accountNumber",
      query = if (startDate == null || endDate == null) { mapOf("pa" to pa) } else {
        mapOf(
            "startDate" to localDateFormatter.format(startDate),
            "endDate" to localDateFormatter.format(endDate),
            "pa" to pa
        )
      }
  ) { json ->
    val data = json["data"].getArray()
    // Each group supplies the contract account, read as a number and turned into text, and its own
    // pa, which shadows the pa argument, so invoices carry the client id the server returned. A
    // group without invoices adds none.
    data.map { json ->
      val contractAccount = json["contract_account_number"].getLong().toString()
      val pa = json["pa"].getString()
      val invoices = json["invoices"].getArrayOrNull() ?: emptyList()

      // History invoices are always isOverdue false, unlike getBalance, which reads is_overdue.
      invoices.map { json ->
        Invoice(
            id = json["invoice_number"].getString(),
            contractAccountNumber = contractAccount,
            clientId = pa,
            createdAt = LocalDate.parse(json["invoiced_at"].getString(), localDateFormatter),
            dueDate = LocalDate.parse(json["due_date"].getString(), localDateFormatter),
            total = json["total"].getStringOrNull()?.toDoubleOrNull().orZero(),
            energyConsumption = json["energy_consumption"].getStringOrNull()
                ?.replace(",", "")?.toDoubleOrNull().orZero(),
            division = when (json["division"].getString()) {
              "gas", "gaz" -> InvoiceDivision.GAS
              "elec" -> InvoiceDivision.ELECTRICITY
              "all-in-one" -> InvoiceDivision.GAS_AND_ELECTRICITY
              else -> InvoiceDivision.OTHER
            },
            unpaid = json["unpaid"].getStringOrNull()?.toDoubleOrNull().orZero(),
            downloadUrl = json["download_url"].getStringOrNull(),
            isOverdue = false,
            encryptedInvoice = json["encrypted_invoice"].getString()
        )
      }
    }.flatten()
  }

  /**
   * Maps the comparison rows for one invoice; missing data gives an empty list.
   */
  suspend fun getAverageConsumption(encryptedInvoice: String) = client.get(
      path = "v1/invoices/medium-consumption/$encryptedInvoice"
  ) { json ->
    json["data"].getArrayOrNull().orEmpty().map {
      // A consumption of exactly "0" is treated like a missing one and becomes null. Directie +
      // and - map to HIGHER and LOWER; anything else, including absent, is EQUAL.
      AverageConsumption(
          period = it["Perioada"].getString(),
          currentConsumption = it["ConsumCurent"].getStringOrNull().takeUnless { it == null || it == "0" },
          previousConsumption = it["ConsumAnterior"].getStringOrNull().takeUnless { it == null || it == "0" },
          comparison = when (it["Directie"].getStringOrNull()) {
            "+" -> AverageConsumptionComparison.HIGHER
            "-" -> AverageConsumptionComparison.LOWER
            else -> AverageConsumptionComparison.EQUAL
          },
          installationId = it["Instalatie"].getString()
      )
    }
  }

}
