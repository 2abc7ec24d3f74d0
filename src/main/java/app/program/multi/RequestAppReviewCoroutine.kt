/*
 * Suspending wrapper that asks AppRatingService to request an app rating for the activity.
 */
package app.program.multi

import android.app.Activity
import rating.AppRatingService

suspend fun requestAppReviewCoroutine(activity: Activity) {
    AppRatingService.requestAppRating(activity)
}
