/*
 * Immutable invoice record linking a client and contract account to its dates, amounts, division
 * and download details.
 */
package ro.galsato.agentia.models

import java.time.LocalDate

/**
 * As a data class it gets value equality and copy(), and downloadUrl is its only nullable field.
 */
data class Invoice(
    val id: String,
    val contractAccountNumber: String,
    val clientId: String,
    val createdAt: LocalDate,
    val dueDate: LocalDate,
    val total: Double,
    val energyConsumption: Double,
    val division: InvoiceDivision,
    val unpaid: Double,
    val downloadUrl: String?,
    val isOverdue: Boolean,
    val encryptedInvoice: String
)
