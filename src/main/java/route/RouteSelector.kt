package route

import okhttp3.Address
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Route
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.NoSuchElementException
import okhttp3.internal.connection.RouteDatabase

/**
 * Selects routes to connect to an origin server.
 */
class RouteSelector(
    val address: Address,
    val routeDatabase: RouteDatabase,
    val call: Call,
    val eventListener: EventListener,
) {
    /* State for negotiating the next proxy to use. */
    var proxies: List<Proxy> = emptyList()
    var nextProxyIndex: Int = 0

    var inetSocketAddresses: List<InetSocketAddress> = emptyList()

    /* State for negotiating failed routes */
    val postponedRoutes: MutableList<Route> = mutableListOf()

    /**
     * Proxy selection runs once, here. The start and end events wrap it, and the end event
     * receives the chosen list.
     */
    init {
        val url = address.url
        val proxy = address.proxy
        val selectProxies = ProxyProvider(this, proxy, url)
        eventListener.proxySelectStart(call, url)
        proxies = selectProxies.invoke()
        nextProxyIndex = 0
        eventListener.proxySelectEnd(call, url, proxies)
    }

    /**
     * Returns true if there's another route to attempt.
     */
    fun hasNextRoute(): Boolean {
        // This stays true after every proxy is used, as long as postponed routes remain.
        return hasNextProxy() || postponedRoutes.isNotEmpty()
    }

    fun hasNextProxy(): Boolean = nextProxyIndex < proxies.size

    class RouteIterator(
        val routes: List<Route>,
    ) {
        var nextIndex: Int = 0

        /**
         * Returns true if there's another route in this selection.
         */
        fun hasNext(): Boolean = nextIndex < routes.size

        /**
         * Returns the next route to attempt.
         */
        fun next(): Route {
            // Reading past the end throws, and nextIndex only advances when a route is returned.
            if (!hasNext()) throw NoSuchElementException()
            return routes[nextIndex++]
        }
    }
}
