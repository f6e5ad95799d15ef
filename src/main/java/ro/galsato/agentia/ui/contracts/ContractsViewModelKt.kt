/*
 * Holds one shared formatter printing dates as day.month.year.
 */
@file:JvmName("ContractsViewModelKt")

package ro.galsato.agentia.ui.contracts

import java.time.format.DateTimeFormatter

internal val dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
