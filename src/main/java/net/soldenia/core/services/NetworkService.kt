/*
 * Tracks device connectivity: NetworkReceiver, registered as a ConnectivityManager callback,
 * classifies each capabilities change into a NetworkType. It pushes that type to
 * PlayerErrorReporterService and stores it in currentNetworkType, whose setter notifies listeners
 * only on a real change. isNetworkAvailable checks the active network's transport synchronously,
 * while isOnline suspends to resolve and probe a host on the IO dispatcher.
 */
package net.soldenia.core.services

import android.content.Context
import config.CoreConfig
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.services.player.PlayerErrorReporterService
import java.io.IOException
import java.net.Inet6Address
import java.net.InetAddress
import java.net.UnknownHostException

object NetworkService {
    const val TAG = "NetworkService"
    /**
     * Stays UNKNOWN until the first capabilities callback; the nested NetworkReceiver can still
     * assign it despite the private setter. Two callbacks in a row with WIFI fire listeners once.
     */
    var currentNetworkType: NetworkType = NetworkType.UNKNOWN
        private set(value) {
            if (field != value) {
                field = value
                // Iterates a snapshot, so a listener that registers another listener inside its
                // callback does not disturb the loop.
                listeners.toList().map { it.onNetworkChanged(value) }
            }
        }

    private val listeners = mutableListOf<NetworkCallback>()

    fun addListener(listener: NetworkCallback) {
        listeners.add(listener)
    }

    /**
     * True only when the active network reports a cellular, wifi or ethernet transport; with no
     * active network the capabilities are null and the result is false. Actual reachability is not
     * tested here.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connMgr =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connMgr.activeNetwork
        val networkCapabilities = connMgr.getNetworkCapabilities(network)
        val activeNetwork = networkCapabilities?.let {
            listOf(
                NetworkCapabilities.TRANSPORT_CELLULAR,
                NetworkCapabilities.TRANSPORT_WIFI,
                NetworkCapabilities.TRANSPORT_ETHERNET
            ).any { transportInfo ->
                it.hasTransport(transportInfo)
            }
        } ?: false
        Log.i(TAG, "isNetworkAvailable $activeNetwork")
        return activeNetwork
    }

    private const val CHECK_BASE_URL_TIMEOUT = 1500 // ms

    /**
     * Takes the first resolved address, or the first IPv6 one when needIpv6 is set, and returns
     * whether it answers isReachable within 1500 ms. Resolution or IO failures are logged and give
     * false, as does having no IPv6 address when one is required.
     */
    suspend fun isOnline(
        needIpv6: Boolean = false,
        baseUrl: String = CoreConfig.url("https://api.service.example/")
    ): Boolean {
        val url = Uri.parse(baseUrl)
        var online = false

        try {
            online = withContext(Dispatchers.IO) {
                val iNetAddresses = InetAddress.getAllByName(url.host)
                var addr: InetAddress? = null
                for (iAddr in iNetAddresses) {
                    Log.v(TAG, "inetAddress: $iAddr")
                    if (!needIpv6 || iAddr is Inet6Address) {
                        addr = iAddr
                        break
                    }
                }
                Log.i(TAG, "addr: $addr needIpv6: $needIpv6")
                addr?.isReachable(CHECK_BASE_URL_TIMEOUT) == true
            }
        } catch (ex: UnknownHostException) {
            Log.e(TAG, "failed to resolve ${url.host}", ex)
        } catch (ex: IOException) {
            Log.e(TAG, "failed to reach ${url.host}", ex)
        }
        Log.i(TAG, "isOnline $online")
        return online
    }

    interface NetworkCallback {
        fun onNetworkChanged(networkType: NetworkType)
    }

    enum class NetworkType(val connectionType: String) {
        ETHERNET("ethernet"),
        WIFI("wifi"),
        CELLULAR("cellular"),
        UNKNOWN("unknown")
    }

    /**
     * Logs network events and forwards onAvailable and onLost to the optional lambdas; only
     * capability changes update the shared network type.
     */
    class NetworkReceiver(
        private val onAvailable: (() -> Unit)? = null,
        private val onLost: (() -> Unit)? = null
    ) : ConnectivityManager.NetworkCallback() {
        private companion object {
            const val TAG = "NetworkReceiver"
        }

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            Log.w(TAG, "onAvailable $network")
            onAvailable?.invoke()
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            Log.w(TAG, "onLost $network")
            onLost?.invoke()
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties)
            Log.w(TAG, "onLinkPropertiesChanged $network / $linkProperties")
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            Log.w(TAG, "onCapabilitiesChanged $network / $networkCapabilities")
            // Transports are checked in order of preference: ethernet, wifi, then cellular
            val networkType = when {
                // A network that has both wifi and cellular transports is reported as WIFI.
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                    NetworkType.ETHERNET
                }
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                    NetworkType.WIFI
                }
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    NetworkType.CELLULAR
                }
                else -> NetworkType.UNKNOWN
            }

            Log.w(TAG, "connected via ${networkType.connectionType}")
            // Set before currentNetworkType, so listeners notified by that setter find the
            // reporter already holding the new value.
            PlayerErrorReporterService.connectionType = networkType.connectionType
            currentNetworkType = networkType
        }
    }
}
