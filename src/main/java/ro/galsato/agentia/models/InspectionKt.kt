/*
 * Sets the JVM class name to InspectionKt, which holds previewInspection as a static field.
 */
@file:JvmName("InspectionKt")

package ro.galsato.agentia.models

import java.time.LocalDate

/**
 * Built once when the class loads, so all three dates keep that load day on every later read.
 */
val previewInspection = Inspection(
    lastVerificationDate = LocalDate.now(),
    lastRevisionDate = LocalDate.now(),
    nextInspectionDate = LocalDate.now(),
    overdue = true,
    type = InspectionType.REVISION,
    status = TechnicalServiceStatus.INITIATED,
    actions = listOf(),
    inspectionInfo = null,
    canRequestPackage = true,
    placeId = "dsa",
    clientId = "adds",
    pod = "dasdsa"
)
