@file:JvmName("FormatedImgUrlKt")

package net.soldenia.core.model

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import images.ImageRequest
import images.ImageRequestManager

/**
 * Create an instance of [RequestBuilder] with the [formattedImgUrl]
 *
 * @param formattedImgUrl The [net.soldenia.core.model.FormattedImgUrl] to load
 */
fun RequestManager.loadFormattedImgUrl(formattedImgUrl: FormattedImgUrl): RequestBuilder<Drawable> =
        load(formattedImgUrl.value)

/**
 * Create an instance of [ImageRequest] with the [formattedImgUrl]
 *
 * @param formattedImgUrl The [net.soldenia.core.model.FormattedImgUrl] to load
 */
fun ImageRequestManager.loadFormattedImgUrl(formattedImgUrl: FormattedImgUrl): ImageRequest<Drawable> {
    // This loads the resolved value, as the Glide overload does.
    val request = n()
    request.Q(formattedImgUrl.value)
    return request as ImageRequest<Drawable>
}
