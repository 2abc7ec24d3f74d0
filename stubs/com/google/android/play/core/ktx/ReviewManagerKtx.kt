// Stand-in for play-core ktx's ReviewManager.requestReview (com.google.android.play:review-ktx),
// which no registry serves: it hands on to the served review 2.0.1 API.
package com.google.android.play.core.ktx

import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import kotlinx.coroutines.tasks.await

suspend fun ReviewManager.requestReview(): ReviewInfo = requestReviewFlow().await()
