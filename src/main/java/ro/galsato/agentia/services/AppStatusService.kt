/*
 * Holds the server's app status in a reactive value started in GlobalScope, so loading is not tied
 * to any screen. It also decides whether to prompt for an optional update. skipAppUpdate stores
 * the current version number and today's date, and shouldShowOptionalUpdate reads both back to
 * hold the prompt for the version's frequency in days.
 */
package ro.galsato.agentia.services

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDate
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import ro.galsato.agentia.api.endpoints.StatusApi
import ro.galsato.agentia.models.AppStatus
import ro.galsato.agentia.models.AppVersion
import ro.galsato.agentia.models.VersionUpdateType
import ro.galsato.agentia.storage.AppStorage
import ro.galsato.agentia.storage.IntPrefKey
import ro.galsato.agentia.storage.StringPrefKey
import ro.galsato.agentia.utils.ReactiveValueFlow
import ro.galsato.agentia.utils.reactive

private val KEY_SKIPPED_UPDATE_VERSION = IntPrefKey("skipped_update_version")

/**
 * Stored as an ISO-8601 string from LocalDate.toString and read back with LocalDate.parse.
 */
private val KEY_SKIPPED_UPDATE_DATE = StringPrefKey("skipped_update_date")

/**
 * The server's app status (maintenance and newest version), loaded once and on reload.
 */
@Singleton
class AppStatusService @Inject internal constructor(
    @ApplicationContext context: Context,
    private val statusApi: StatusApi,
    private val appStorage: AppStorage,
) {
    private val appStatusFlow: ReactiveValueFlow<AppStatus> = reactive(GlobalScope) {
        statusApi.getStatus()
    }

    val appStatus: Flow<AppStatus>
        get() = appStatusFlow

    suspend fun reloadAppStatus() {
        // Suspends until the reload has finished.
        appStatusFlow.awaitReload()
    }

    /**
     * A critical update always shows; a skipped optional one shows again after its frequency in
     * days, or when a newer version comes.
     */
    fun shouldShowOptionalUpdate(version: AppVersion): Boolean {
        if (version.type == VersionUpdateType.CRITICAL) return true
        // Skipping one version does not hide a different version: any mismatch, including nothing
        // stored, shows the prompt.
        if (appStorage[KEY_SKIPPED_UPDATE_VERSION] != version.versionNumber) return true
        // A stored version with no stored date also shows the prompt.
        val skippedAt = appStorage[KEY_SKIPPED_UPDATE_DATE]?.let { LocalDate.parse(it) } ?: return true
        // Example: skipped on the 1st with frequency 7, the prompt stays hidden through the 7th
        // and shows again from the 8th (1 + 7). A frequency of 0 shows it again the same day.
        return !LocalDate.now().isBefore(skippedAt.plusDays(version.frequency.toLong()))
    }

    suspend fun skipAppUpdate() {
        // first() suspends until a status is available. The version recorded is the server's
        // current one, not a version passed in by the caller.
        appStorage[KEY_SKIPPED_UPDATE_VERSION] = appStatus.first().version.versionNumber
        appStorage[KEY_SKIPPED_UPDATE_DATE] = LocalDate.now().toString()
    }
}
