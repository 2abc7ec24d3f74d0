package net.soldenia.core.repository.model

import com.squareup.moshi.Json

/**
 * @property type The login type, "cert" unless given.
 */
data class ChallengeLoginBody(
  val challenge: String,
  @Json(name = "ta_version") val version: Int,
  val pnonce: String,
  @Json(name = "challenge_response") val challengeResponse: String,
  val type: String = "cert",
)
