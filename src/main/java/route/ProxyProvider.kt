package route

import kotlin.jvm.functions.Function0
import okhttp3.HttpUrl
import java.net.Proxy
import utils.immutableListOf
import utils.toImmutableList

/** Picks the proxies to try: the explicit proxy if set, else the proxy selector's choice, else no proxy. */
class ProxyProvider(
    val routeSelector: RouteSelector,
    val proxy: Proxy?,
    val url: HttpUrl
) : Function0<List<Proxy>> {

    /**
     * This never returns an empty list, because every fallback is NO_PROXY, so hasNextProxy starts
     * true.
     */
    override fun invoke(): List<Proxy> {
        if (proxy != null)
            return listOf(proxy)

        val uri = url.uri()
        // A URI without a host is never passed to the proxy selector.
        if (uri.host == null) {
            return immutableListOf(Proxy.NO_PROXY)
        }

        val proxiesOrNull = routeSelector.address.proxySelector.select(uri)
        return if (proxiesOrNull.isNullOrEmpty()) {
            immutableListOf(Proxy.NO_PROXY)
        } else {
            proxiesOrNull.toImmutableList()
        }
    }
}
