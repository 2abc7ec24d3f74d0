package rating

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.play.core.ktx.requestReview
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import logging.logError
import net.soldenia.android.BuildConfig
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.providers.TimeProvider
import net.soldenia.stats.ApplicationLifecycleObserver
import java.util.concurrent.TimeUnit

internal object AppRatingService {
    internal var ioDispatcher = Dispatchers.IO
    internal val mainDispatcher: CoroutineDispatcher = Dispatchers.Main

    // condition to launch the prompt to review
    private const val APP_SESSION_MINIMUM_DURATION = 5 * 60_000 // 5 minutes
    private const val LAST_PROMPT_MINIMUM_TIMEOUT = 30 * 60_000 // 30 minutes
    /**
     * Stored after a prompt; once stored, verifyLastAppVersionCode returns false until this
     * constant changes.
     */
    private const val LAST_REVIEW_VERSION_CODE = 43

    // app constraints for app rating
    private var ratingEnabled = false

    // specific to the current session
    var lastPromptMillis: Long = 0
    private var sessionDuration: Long = 0
    /** Up to when sessionDuration is counted: the app's start, each return to the foreground, each request. */
    private var sessionCountedMillis = SystemClock.elapsedRealtime()

    internal suspend fun init(context: Context) {
        // The process lifecycle, as the stats library follows it: each return to the foreground starts a new session.
        ProcessLifecycleOwner.get().lifecycle.addObserver(ApplicationLifecycleObserver({ sessionDuration = 0; sessionCountedMillis = SystemClock.elapsedRealtime() }, {}))
        // Computed once here; requestAppRating checks only this flag for the persisted conditions.
        ratingEnabled = BuildConfig.IN_APP_RATING_ENABLED &&
            verifyLastAppVersionCode() &&
            verifyLastReviewDate() &&
            verifyLastAppVersionCode()
    }

    /**
     * Returns false without showing anything when rating is disabled, the session is under five
     * minutes, or the last prompt was under thirty minutes ago.
     */
    suspend fun requestAppRating(activity: Activity): Boolean {
        sessionDuration += SystemClock.elapsedRealtime() - sessionCountedMillis.also { sessionCountedMillis = SystemClock.elapsedRealtime() }
        // check if app/session constraints are met
        if (!ratingEnabled || sessionDuration < APP_SESSION_MINIMUM_DURATION || TimeProvider.currentTimeMillis - lastPromptMillis < LAST_PROMPT_MINIMUM_TIMEOUT) return false
        return withContext(mainDispatcher) {
            try {
                // create a ReviewManager instance
                val reviewManager = ReviewManagerFactory.create(activity)
                val reviewInfo: ReviewInfo = reviewManager.requestReview()

                // display the in-app review flow for the user
                reviewManager.launchReviewFlow(activity, reviewInfo).await()
                // Zeroing sessionDuration makes the session check fail again until it is back
                // above five minutes.
                lastPromptMillis = TimeProvider.currentTimeMillis
                sessionDuration = 0

                // update last date and version when final state reached
                withContext(ioDispatcher) {
                    // Preference writes run on the IO dispatcher, off the main dispatcher used for
                    // the review flow.
                    SharedPrefService.resetAppLaunchCount()
                    SharedPrefService.writeLastAppRatingReviewDateTime(TimeProvider.currentTimeMillis)
                    SharedPrefService.writeLastAppRatingVersionCode(LAST_REVIEW_VERSION_CODE)
                }
                true
            } catch (e: Exception) {
                // Failures are logged and reported as false instead of propagating.
                logError(
                    "AppRatingService",
                    "[requestAppRating] failed to perform app rating: ${e.message}",
                    e,
                )
                false
            }
        }
    }

    suspend fun verifyLastAppVersionCode(): Boolean {
        val lastVersionCode =
            withContext(ioDispatcher) { SharedPrefService.readLastAppRatingVersionCode() }
        // false if build version code is the same
        return lastVersionCode != LAST_REVIEW_VERSION_CODE
    }

    /**
     * True when at least 30 days (2,592,000,000 ms) have passed since the stored review time.
     */
    suspend fun verifyLastReviewDate(): Boolean {
        val lastReviewDate =
            withContext(ioDispatcher) { SharedPrefService.readLastAppRatingReviewDateTime() }
        // false if last review is younger than defined timeout
        return (TimeProvider.currentTimeMillis - lastReviewDate) >= TimeUnit.DAYS.toMillis(30)
    }
}
