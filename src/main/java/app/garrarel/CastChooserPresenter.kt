/*
 * Keeps the cast chooser's device list in step with MediaRouter. From construction, a callback
 * registered with active scanning rebuilds the whole filtered, name-sorted list on any route add,
 * remove or change. It also closes the view when a route is selected. onDestroy removes that
 * callback.
 */
package app.garrarel

import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import presenter.BasePresenter

class CastChooserPresenter(
    private val view: CastChooserView,
    private val routeSelector: MediaRouteSelector,
    private val router: MediaRouter,
) : BasePresenter() {
    private val callback =
        object : MediaRouter.Callback() {
            override fun onRouteAdded(router: MediaRouter, route: MediaRouter.RouteInfo) {
                refreshRoutes()
            }

            override fun onRouteRemoved(router: MediaRouter, route: MediaRouter.RouteInfo) {
                refreshRoutes()
            }

            override fun onRouteChanged(router: MediaRouter, route: MediaRouter.RouteInfo) {
                refreshRoutes()
            }

            override fun onRouteSelected(
                router: MediaRouter,
                route: MediaRouter.RouteInfo,
                reason: Int
            ) {
                view.cancel()
            }

            override fun onRouteSelected(
                router: MediaRouter,
                route: MediaRouter.RouteInfo,
                reason: Int,
                requestedRoute: MediaRouter.RouteInfo
            ) {
                super.onRouteSelected(router, route, reason, requestedRoute)
                view.cancel()
            }
        }

    /**
     * Keeps only enabled routes that are neither default nor Bluetooth, match the selector and
     * have a deviceType other than 3.
     */
    private val routeFilter: (MediaRouter.RouteInfo) -> Boolean = {
        !it.isDefaultOrBluetooth && it.deviceType != 3 && it.isEnabled && it.matchesSelector(routeSelector)
    }

    init {
        router.addCallback(routeSelector, callback, MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN)
    }

    fun refreshRoutes() {
        // Each refresh filters and sorts every route the router knows, so the view always gets a
        // complete list rather than a change.
        val devices = router.routes
            .filter(routeFilter)
            .sortedWith(RouteNameComparator.instance)
        view.updateRoutes(devices)
    }

    fun onDestroy() {
        router.removeCallback(callback)
    }
}
