/*
 * Decides when to offer the rate-app dialog from three persisted values: a next-available instant,
 * an action count and a shown count. updateRateAppActions raises the action count.
 * updateRateAppRequirements records a showing: it raises the shown count, resets the actions to
 * zero and moves the next date forward.
 */
package ro.galsato.agentia.services

import java.time.Instant
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import javax.inject.Singleton
import ro.galsato.agentia.storage.AppStorage

@Singleton
class FeedbackService @Inject constructor(private val appStorage: AppStorage) {
    private val feedbackNextAvailableDate: Instant?
        get() = appStorage.get(KEY_PREFERENCES_FEEDBACK_NEXT_AVAILABLE_DATE)
            ?.let(Instant::parse)

    private val feedbackNumberOfActions: Int
        get() = appStorage.get(KEY_PREFERENCES_FEEDBACK_ACTIONS) ?: 0

    private val rateAppDialogShownCount: Int
        get() = appStorage.get(KEY_PREFERENCES_FEEDBACK_SHOWN_COUNT) ?: 0

    /**
     * With no stored date the answer is true. Otherwise all three checks must pass: for example, a
     * past date, 2 actions and 4 showings give true, but a fifth showing fails.
     */
    fun getShouldShowRateAppDialog(): Boolean {
        if (feedbackNextAvailableDate != null) {
            return feedbackNextAvailableDate!! <= Instant.now() && 
                   feedbackNumberOfActions >= 2 && 
                   rateAppDialogShownCount <= 4
        }
        return true
    }

    /**
     * A snooze delays the next offer by 30 days, otherwise by 180. The date is stored as an
     * ISO-8601 string, which the getter reads back with Instant.parse.
     */
    fun updateRateAppRequirements(snoozed: Boolean) {
        val now = Instant.now()
        appStorage.set(KEY_PREFERENCES_FEEDBACK_SHOWN_COUNT, rateAppDialogShownCount + 1)
        appStorage.set(KEY_PREFERENCES_FEEDBACK_ACTIONS, 0)
        appStorage.set(
            KEY_PREFERENCES_FEEDBACK_NEXT_AVAILABLE_DATE,
            if (snoozed) now.plus(30, ChronoUnit.DAYS).toString()
            else now.plus(180, ChronoUnit.DAYS).toString()
        )
    }

    fun updateRateAppActions() {
        appStorage.set(KEY_PREFERENCES_FEEDBACK_ACTIONS, feedbackNumberOfActions + 1)
    }
}
