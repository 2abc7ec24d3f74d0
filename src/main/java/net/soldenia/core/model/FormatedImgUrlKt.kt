@file:JvmName("FormatedImgUrlKt")

package net.soldenia.core.model

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

/**
 * Create an instance of [RequestBuilder] with the [formattedImgUrl]
 *
 * @param formattedImgUrl The [net.soldenia.core.model.FormattedImgUrl] to load
 */
fun RequestManager.loadFormattedImgUrl(formattedImgUrl: FormattedImgUrl): RequestBuilder<Drawable> =
        load(formattedImgUrl.value)

/**
 * Create an instance of [RequestBuilder] with the [formattedImgUrl]
 *
 * @param formattedImgUrl The [net.soldenia.core.model.FormattedImgUrl] to load
 */
@JvmName("loadFormattedImgUrlRequest")
fun <M : RequestManager> M.loadFormattedImgUrl(formattedImgUrl: FormattedImgUrl): RequestBuilder<Drawable> {
    // This loads the resolved value, as the Glide overload does.
    val request = asDrawable()
    request.load(formattedImgUrl.value)
    return request
}
