package ro.galsato.agentia.api.endpoints

import java.time.format.DateTimeFormatter
import ro.galsato.agentia.getAppLocale

/**
 * Formats dates as ISO yyyy-MM-dd, e.g. 2024-03-09; the pattern uses only digits, so the app
 * locale changes no output.
 */
private val inspectionDateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd", getAppLocale())
