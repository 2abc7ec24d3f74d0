/*
 * Optional wait time from JSON; defaults to null when it is absent.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import java.io.Serializable

data class CodeRateLimit(@Json(name = "wait_time") val waitTime: Int? = null) : Serializable
