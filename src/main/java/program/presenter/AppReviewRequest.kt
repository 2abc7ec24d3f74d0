/*
 * Forwards to AppRatingService.requestAppRating with the held activity, suspending until it
 * returns.
 */
package program.presenter

import android.app.Activity
import rating.AppRatingService

internal class AppReviewRequest(private val activity: Activity) {
    suspend operator fun invoke() {
        AppRatingService.requestAppRating(activity)
    }
}
