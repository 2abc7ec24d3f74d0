/*
 * Holds a numeric status and a message text, with no other fields.
 */
package net.soldenia.core.repository.model

data class CanalResponse(val status: Int, val message: String)
