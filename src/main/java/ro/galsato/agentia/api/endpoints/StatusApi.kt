/*
 * Fetches the app status endpoint and maps it into an AppStatus holding the refresh interval, the
 * latest Android version with its update urgency, and the maintenance notices per feature. The
 * request carries a skip_auth_token header set to "true". Several fields fall back to defaults
 * when the server omits them or sends values the code does not recognise.
 */
package ro.galsato.agentia.api.endpoints

import javax.inject.Inject
import javax.inject.Singleton
import net.zenvevik.apiclient.ApiClient
import net.zenvevik.apiclient.get
import ro.galsato.agentia.models.AppStatus
import ro.galsato.agentia.models.AppVersion
import ro.galsato.agentia.models.Maintenance
import ro.galsato.agentia.models.MaintenanceFeature
import ro.galsato.agentia.models.MaintenanceType
import ro.galsato.agentia.models.VersionUpdateType

@Singleton
internal class StatusApi @Inject constructor(private val apiClient: ApiClient) {
    /**
     * The refresh interval defaults to 60 seconds and the update frequency to 3 when intOrNull
     * yields null; a version type other than critical or warning becomes IGNORE.
     */
    suspend fun getStatus(): AppStatus =
        apiClient.get("v2/app_status", headers = mapOf("skip_auth_token" to "true")) {
            val data = it["data"]
            // Only the android entry of last_versions is read, and its nr_versiune is read with
            // int, which has no fallback.
            val lastVersionAndroid = data["last_versions"]["android"]

            AppStatus(
                refreshRate = data["interval_seconds"].intOrNull ?: 60,
                version = AppVersion(
                    versionNumber = lastVersionAndroid["nr_versiune"].int,
                    type = when (lastVersionAndroid["type"].string) {
                        "critical" -> VersionUpdateType.CRITICAL
                        "warning" -> VersionUpdateType.WARNING
                        else -> VersionUpdateType.IGNORE
                    },
                    frequency = lastVersionAndroid["frequency"].intOrNull ?: 3
                ),
                maintenance = data["maintenances"].array.map {
                    // Unknown feature codes fall back to GENERAL, and any maintenance type other
                    // than critical, including info, maps to WARNING, so a new server value still
                    // produces a notice.
                    Maintenance(
                        feature = when (it["cod_functionalitate"].string) {
                            "facturi" -> MaintenanceFeature.INVOICES
                            "index" -> MaintenanceFeature.INDEX
                            "plati" -> MaintenanceFeature.PAYMENTS
                            "general" -> MaintenanceFeature.GENERAL
                            "dashboard" -> MaintenanceFeature.DASHBOARD
                            "servicii_tehnice" -> MaintenanceFeature.TECHNICAL_SERVICES
                            else -> MaintenanceFeature.GENERAL
                        },
                        title = it["titlu"].string,
                        description = it["descriere"].string,
                        type = when (it["type"].string) {
                            "info" -> MaintenanceType.WARNING
                            "critical" -> MaintenanceType.CRITICAL
                            else -> MaintenanceType.WARNING
                        }
                    )
                }
            )
        }
}
