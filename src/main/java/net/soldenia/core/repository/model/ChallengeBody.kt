/*
 * Wraps a single cert string as the body's only field.
 */
package net.soldenia.core.repository.model

data class ChallengeBody(val cert: String)
