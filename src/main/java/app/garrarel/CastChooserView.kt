/*
 * Lets CastChooserPresenter close the chooser and hand it the filtered, sorted route list.
 */
package app.garrarel

import androidx.mediarouter.media.MediaRouter

interface CastChooserView {
    fun cancel()
    fun updateRoutes(devices: List<MediaRouter.RouteInfo>)
}
