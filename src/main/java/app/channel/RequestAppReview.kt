/*
 * Suspends while AppRatingService requests an app rating for this activity.
 */
package app.channel

import android.app.Activity
import rating.AppRatingService

suspend fun Activity.requestAppReview() {
    AppRatingService.requestAppRating(this)
}
