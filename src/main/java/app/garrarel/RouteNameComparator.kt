/*
 * Orders cast routes by name, ignoring case, for the device list sorted in CastChooserPresenter.
 */
package app.garrarel

import androidx.mediarouter.media.MediaRouter

/**
 * A comparator which orders MediaRouteInfo by their names.
 */
class RouteNameComparator : Comparator<MediaRouter.RouteInfo> {

    /**
     * A null route or null name compares as equal to anything.
     */
    override fun compare(lhs: MediaRouter.RouteInfo?, rhs: MediaRouter.RouteInfo?): Int =
        lhs?.name?.let { name -> rhs?.name?.let { name.compareTo(it, true) } } ?: 0

    companion object {
        val instance = RouteNameComparator()
    }
}
