/*
 * Fetches one thumbnail tile at its original size as a bitmap, and returns null when the image
 * load fails.
 */
package app.liveplayer

import playerbase.PlaybackPlayerPresenter
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import java.util.concurrent.ExecutionException

fun PlaybackPlayerPresenter.loadTile(
    tileIndex: Int,
    context: Context,
    url: String
): Bitmap? {
    Log.w("DashPlayerPresenter", "loadTile tileIndex = $tileIndex")
    try {
        // submit().get() blocks the calling thread until the load finishes; url is a format
        // pattern filled with the one-based index, e.g. tileIndex 0 loads tile 1.
        return Glide.with(context).asBitmap()
            .load(
                String.format(url, tileIndex + 1)
            ).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            .get()
    } catch (e: ExecutionException) {
        // Only ExecutionException is caught here, so other exceptions reach the caller.
        Log.e("DashPlayerPresenter", "loadTile", e)
        return null
    }
}
