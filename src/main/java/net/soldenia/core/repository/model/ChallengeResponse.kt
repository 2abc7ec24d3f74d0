/*
 * Wraps one challenge string, mapped from the JSON field of that name.
 */
package net.soldenia.core.repository.model

data class ChallengeResponse(
  val challenge: String,
)
