package net.soldenia.core.repository.model

import fa.p

/**
 * Both fields are nullable, so callers must handle a missing link or image.
 */
data class ChannelVod(@p(name = "external_links") val externalLinks: DeepLink?,
                      @p(name = "background_img") val backgroundImg: String?)
