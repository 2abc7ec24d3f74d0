package net.soldenia.core.repository.model

import fa.p
import java.io.Serializable

/**
 * waitTime defaults to null, so a no-argument instance means no wait given.
 */
data class CodeRateLimit(@p(name = "wait_time") val waitTime: Int? = null) : Serializable
