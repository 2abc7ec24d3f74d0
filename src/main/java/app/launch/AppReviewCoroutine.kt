package app.launch

import android.app.Activity
import rating.AppRatingService

/**
 * Coroutine used to launch the in-app review flow.
 */
internal suspend fun appReviewCoroutine(activity: Activity) {
    // Any exception from the rating request propagates to the calling coroutine.
    AppRatingService.requestAppRating(activity)
}
