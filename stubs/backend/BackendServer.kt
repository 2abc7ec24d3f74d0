// Stands in for the app's backend hosts, which can't be had here: the core API and the stats API
// (under /api/), the sign-in page (/api/v1/user/oauth_provider/), the streaming host (clear DASH
// under /playlist/), the image host (a placeholder PNG for any /images/ path) and the audience tags'
// access check and hits (/<serial>, /m/web/<serial>), on loopback.
// Start it alone: mvn -B -o -q exec:java -Dexec.mainClass=backend.BackendServerKt [-Dexec.args=PORT]
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

class Call(
    val method: String, val path: String, val query: Map<String, String>, private val exchange: HttpExchange,
    val body: Any?, val now: Long
) {
    /** The server's own address as the client reached it, for the absolute URLs it hands out. */
    val base = "http://${exchange.requestHeaders.getFirst("Host")}/"

    /** A header found by the end of its name, the product-specific prefix aside. */
    fun header(suffix: String): String? =
        exchange.requestHeaders.entries.firstOrNull { it.key.endsWith(suffix, ignoreCase = true) }?.value?.firstOrNull()

    fun field(key: String): String? = body.obj().str(key)
}

class BackendServer(port: Int = 0) {
    /** Billing: unpaid unless a test sets it; then subscriptions, purchases and paid quota go through. */
    @Volatile
    var billingPaid = false

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val startedAt = System.currentTimeMillis() / 1000
    val catalog = Catalog(startedAt - startedAt % 86400 - 86400)
    val accounts = Accounts(catalog)
    /** Stats events received on POST v1/events, with the account that sent them. */
    val statsEvents = java.util.Collections.synchronizedList(mutableListOf<Pair<Int, Obj>>())
    private val api = Api(this)
    /** Audience hits received on /m/web/<serial>, with their parameters. */
    val audienceHits = java.util.Collections.synchronizedList(mutableListOf<Pair<String, Map<String, String>>>())
    private val audienceSessions = java.util.concurrent.atomic.AtomicInteger()
    private val audienceSerials = catalog.channels.values.mapNotNull { it.str("mediametrie_serial") }.toSet()

    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"
    val apiUrl: String get() = baseUrl + "api/"

    fun start(): BackendServer {
        server.createContext("/") { exchange ->
            try {
                serve(exchange)
            } catch (e: Exception) {
                e.printStackTrace()
                page(exchange, 500, "Error", "<p>${e}</p>")
            } finally {
                exchange.close()
            }
        }
        server.executor = Executors.newCachedThreadPool { Thread(it, "backend-stub").apply { isDaemon = true } }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private fun serve(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val path = uri.rawPath
        val query = uri.rawQuery?.split("&")?.filter { it.isNotEmpty() }?.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
        } ?: emptyMap()
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val body = try {
            Json.parse(text)
        } catch (e: Exception) {
            null
        }
        val now = System.currentTimeMillis() / 1000
        val call = Call(exchange.requestMethod, path, query, exchange, body, now)
        when {
            path.startsWith("/api/v1/user/oauth_provider") -> signIn(exchange, call)
            path.startsWith("/api/") -> {
                val (status, json) = api.handle(call, path.removePrefix("/api/"), exchange.requestHeaders.getFirst("Authorization"))
                send(exchange, status, "application/json; charset=utf-8", json.toByteArray())
            }
            path.startsWith("/playlist/") -> media(exchange, path, now)
            path.startsWith("/images/") -> send(exchange, 200, "image/png", Media.png(path))
            path.startsWith("/terms/") -> page(exchange, 200, "Terms", "<p>${catalog.accountData["terms"].list().map { it.obj() }
                .firstOrNull { path.endsWith("/${it["key"]}.html") }?.get("description") ?: "Unknown term"}</p>")
            // The audience tags: a channel's serial gets its access check (the level, the host of its hits and a
            // new session), then its hits, which are kept.
            path.removePrefix("/") in audienceSerials -> send(exchange, 200, "text/plain",
                "access=FULL|host=${call.base}m/web/|cmsVI=session${audienceSessions.incrementAndGet()}".toByteArray())
            path.removePrefix("/m/web/") in audienceSerials -> { audienceHits += path.removePrefix("/m/web/") to query; send(exchange, 200, "text/plain", ByteArray(0)) }
            else -> page(exchange, 404, "Not found", "<p>$path</p>")
        }
    }

    /**
     * The sign-in page: it signs in the login given as ?login= (default "demo") and redirects to
     * …/oauth_provider/callback?access_token=<token>, the URL the login screen's WebView hands to
     * its presenter. The callback page itself just says so.
     */
    private fun signIn(exchange: HttpExchange, call: Call) {
        if (call.path.endsWith("/callback")) return page(exchange, 200, "Signed in", "<p>Signed in.</p>")
        val token = accounts.issueAccessToken(call.query["login"]?.takeIf { it.isNotBlank() } ?: "demo")
        val target = "${call.base}api/v1/user/oauth_provider/callback?access_token=$token"
        exchange.responseHeaders.add("Location", target)
        page(exchange, 302, "Sign in", "<p><a href=\"$target\">Continue</a></p>")
    }

    /**
     * Live: /playlist/v1/live/<dash id>/1/live.mpd; replays and recordings:
     * /playlist/v1/<kind>/<id>/<seconds>/manifest.mpd. Next to each manifest: init.mp4 and <n>.m4s.
     */
    private fun media(exchange: HttpExchange, path: String, now: Long) {
        val name = path.substringAfterLast('/')
        val parent = path.substringBeforeLast('/')
        when {
            name == "live.mpd" && parent.startsWith("/playlist/v1/live/") ->
                send(exchange, 200, "application/dash+xml", Media.liveMpd(catalog.anchor, now).toByteArray())
            name == "manifest.mpd" && parent.substringAfterLast('/').toLongOrNull() != null ->
                send(exchange, 200, "application/dash+xml", Media.staticMpd(parent.substringAfterLast('/').toLong()).toByteArray())
            name == "init.mp4" -> send(exchange, 200, "video/mp4", Media.init)
            name.endsWith(".m4s") && name.removeSuffix(".m4s").toLongOrNull() != null ->
                send(exchange, 200, "video/iso.segment", Media.segment(name.removeSuffix(".m4s").toLong()))
            else -> page(exchange, 404, "Not found", "<p>$path</p>")
        }
    }

    private fun page(exchange: HttpExchange, status: Int, title: String, body: String) =
        send(exchange, status, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><title>$title</title></head><body>$body</body></html>".toByteArray())

    private fun send(exchange: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }
}

/** Runs the replacement alone; the port is the first argument (default 8080; 0 picks a free one). */
fun main(args: Array<String>) {
    val server = BackendServer(args.firstOrNull()?.toInt() ?: 8080).start()
    println("Backend stand-in on ${server.apiUrl} (stats: ${server.apiUrl}v1/events, sign-in: ${server.apiUrl}v1/user/oauth_provider/)")
    Thread.currentThread().join()
}
