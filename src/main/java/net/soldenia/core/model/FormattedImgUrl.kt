/*
 * Builds an image URL once, at construction, from a relative path, a video height and an optional
 * colour, filling the path's placeholders.
 */
package net.soldenia.core.model

import app.image.VideoHeight
import config.CoreConfig
import logging.logError
import java.io.Serializable
import java.net.URL
import java.util.Locale

/**
 * @param tone optional colour; its leading '#' is removed before it replaces "%s" in the url
 */
data class FormattedImgUrl constructor(
        private val imgUrl: String,
        private val imageSize: VideoHeight,
        private val tone: String? = null) : Serializable {

    /**
     * Computed eagerly, so an empty imgUrl only logs and yields an empty string instead of
     * throwing.
     */
    val value: String = when {
        imgUrl.isEmpty() -> {
            val exception = Exception("Given 'imgUrl' property is empty")
            exception.printStackTrace()
            logError(TAG, "Given 'imgUrl' property is empty", exception)
            ""
        }
        // Local resource URIs are returned untouched, with no base resolution or formatting.
        imgUrl.startsWith("android.resource://") -> imgUrl
        else -> {
            // A relative imgUrl is resolved against the base URL that CoreConfig.url returns.
            var url = URL(CoreConfig.url("https://api.media.example/")).run {
                URL(this, imgUrl).toString()
            }
            // Every "%s" is replaced as plain text before formatting, so String.format only has to
            // fill the height.
            tone?.let {
                url = url.replace("%s", it.removePrefix("#"))
            }
            // The remaining format specifier takes the image size
            try {
                url = String.format(Locale.FRANCE, url, imageSize.height)
            } catch (e: Exception) {
                // On a malformed pattern the URL is still returned, just unformatted.
                logError(TAG, "failed to format imgUrl $url with ${imageSize.height}", e)
            }
            url
        }
    }

    private companion object {
        const val TAG = "FormattedImgUrl"
    }
}
