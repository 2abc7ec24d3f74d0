// Stands in for the app's backend API (core API and stats API): the endpoints the app's Retrofit
// interfaces (net/soldenia/core/repository/api, net/soldenia/stats) call, answering from the
// server's state and the request in the app's envelope {"success", "result", "error"}.
package backend

private object NoContent

private class Route(val method: String, val pattern: Regex, val auth: Boolean, val handler: (Call, List<String>, Account?) -> Any?)

class Api(private val server: BackendServer) {
    private val catalog = server.catalog
    private val accounts = server.accounts
    private val routes = mutableListOf<Route>()

    private fun get(path: String, auth: Boolean = true, h: (Call, List<String>, Account?) -> Any?) = add("GET", path, auth, h)
    private fun post(path: String, auth: Boolean = true, h: (Call, List<String>, Account?) -> Any?) = add("POST", path, auth, h)
    private fun put(path: String, h: (Call, List<String>, Account?) -> Any?) = add("PUT", path, true, h)
    private fun delete(path: String, h: (Call, List<String>, Account?) -> Any?) = add("DELETE", path, true, h)
    private fun add(method: String, path: String, auth: Boolean, h: (Call, List<String>, Account?) -> Any?) {
        routes += Route(method, Regex(path.replace("{}", "([^/]+)")), auth, h)
    }

    /** Answers one call to /api/<path>: the HTTP status and the JSON body. */
    fun handle(call: Call, path: String, authorization: String?): Pair<Int, String> {
        val match = routes.firstNotNullOfOrNull { r -> r.pattern.matchEntire(path)?.takeIf { r.method == call.method }?.let { r to it.groupValues.drop(1) } }
            ?: return 404 to Json.write(mapOf("success" to false, "error" to mapOf("code" to "not_found", "msg" to "${call.method} $path")))
        val (route, args) = match
        val account = accounts.byBearer(authorization, call.now)
        if (route.auth && account == null) return 401 to Json.write(mapOf("success" to false, "error" to mapOf("code" to "invalid_token", "msg" to "no valid bearer")))
        return try {
            // A profile header naming a profile the account no longer has.
            val profile = call.header("-Profile")
            if (account != null && profile != null && account.profiles.none { it.str("id") == profile }) throw ApiError("profile_not_found")
            val result = synchronized(server) { route.handler(call, args, account) }
            200 to Json.write(if (result === NoContent) mapOf("success" to true) else mapOf("success" to true, "result" to result))
        } catch (e: ApiError) {
            200 to Json.write(mapOf("success" to false, "error" to mapOf("code" to e.code, "msg" to e.code) + e.extra))
        }
    }

    private fun Account?.must() = this ?: throw ApiError("invalid_token")

    private fun open(account: Account?) = catalog.openChannels(account?.packs ?: emptySet())

    private fun mediaUrl(call: Call, kind: String, id: String, seconds: Long) = "${call.base}playlist/v1/$kind/$id/$seconds/manifest.mpd"

    /** The streams are clear: no player asks the licence address, which the cast receiver is handed. */
    private fun playbackInfo(call: Call, url: String, position: Int?, programId: String?, recordId: String?) = mapOf(
        "type" to "content", "drm" to "none", "stream_type" to "dash", "cipher" to "clear", "media_url" to url,
        "license_server" to "${call.base}api/v1/license/widevine", "position" to position, "program_id" to programId, "record_id" to recordId
    )

    /** Restricted programmes (rating 18) need a cat-5 token from v1/user/cat5_token. */
    private fun checkParental(call: Call, account: Account, rating: Any?) {
        if (((rating as? Number)?.toInt() ?: 0) >= 18 && call.header("-Cat-5-Token") !in account.cat5Tokens) throw ApiError("need_parental_code")
    }

    private fun record(r: Recording): Obj = mapOf(
        "live" to r.programId?.let { catalog.program(it) },
        "pictures" to mapOf("main" to "/images/records/${r.channelId}/%d.jpg"),
        // The programme's length: the app adds the margins to it.
        "record" to mapOf("id" to r.id, "start_time" to r.start, "duration" to r.end - r.start, "channel_id" to r.channelId,
            "margin_before" to r.marginBefore, "margin_after" to r.marginAfter)
    )

    private fun profileId(call: Call) = call.header("-Profile") ?: ""

    /** The account's terms, each with its page's full address on this server (the app opens only a valid URL). */
    private fun terms(call: Call, account: Account): List<Obj> = catalog.accountData["terms"].list().map { it.obj() }.map { t ->
        val accepted = account.terms[t.str("key")]
        t + mapOf("url" to call.base + t.str("url")!!.removePrefix("/"), "user_version" to accepted?.first, "checks" to t["checks"].list().map { c ->
            c.obj() + ("value" to (accepted?.second?.get(c.obj().str("key")) ?: false))
        })
    }

    private fun offers(channelId: String?) = catalog.packs.values.filter { it["can_subscribe"] == true && (channelId == null || channelId in it["channels"].list()) }

    private fun offer(p: Obj): Obj = mapOf(
        "id" to p["external_id"], "name" to p["name"], "type" to "pack", "price" to catalog.packPrices[p.str("external_id")],
        "desc" to "Channels: " + p["channels"].list().joinToString { catalog.channels[it.toString()]?.str("name") ?: "" }, "engagement" to 1
    )

    private fun removeRecordings(account: Account, ids: List<String>) {
        if (ids.isEmpty() || ids.any { id -> account.recordings.none { it.id == id } }) throw ApiError("not_found")
        account.quota()
        account.recordings.removeAll { it.id in ids }
    }

    private fun Account.quota() = accounts.quota(this)

    init {
        // Sign-in and tokens
        post("v3/user/login", auth = false) { call, _, _ ->
            val account = accounts.byAccessToken(call.field("token")) ?: throw ApiError("invalid_credentials")
            val missing = terms(call, account).filter { t -> (t["user_version"] as? Number)?.toLong() != t.long("last_version") &&
                t["checks"].list().any { it.obj()["mandatory"] == true } }
            if (missing.isNotEmpty()) throw ApiError("missing_terms_validation_v2",
                mapOf("missing_terms_validation_v2" to mapOf("terms" to missing.map { it["key"] }, "token" to accounts.termsToken(account))))
            mapOf("token" to accounts.authToken(account, call.now), "profiles" to account.profiles, "max_profile_count" to accounts.maxProfiles,
                "vod_purchases" to account.vodOrders.map { mapOf("id" to it["id"], "content_id" to it["content_id"], "expire_date" to it["expire_date"]) })
        }
        get("v2/user/rights_[a-z]+") { call, _, a -> mapOf("token" to accounts.rightsToken(a.must(), call.now), "expire" to call.now + 3600) }

        // Terms: by terms token (before sign-in ends) or by bearer
        get("v2/user/terms", auth = false) { call, _, a -> terms(call, accounts.byTermsToken(call.header("-Terms-Token")) ?: a.must()) }
        add("PATCH", "v2/user/terms", false) { call, _, a ->
            val account = accounts.byTermsToken(call.header("-Terms-Token")) ?: a.must()
            val known = catalog.accountData["terms"].list().map { it.obj() }.associateBy { it.str("key") }
            val choices = call.body.list().map { it.obj() }
            choices.forEach { v ->
                val term = known[v.str("key")] ?: throw ApiError("invalid_request")
                val values = v["checks"].list().associate { it.obj().str("key") to (it.obj()["value"] == true) }
                if (term["checks"].list().any { it.obj()["mandatory"] == true && values[it.obj().str("key")] != true }) throw ApiError("missing_mandatory_check")
            }
            choices.forEach { v ->
                account.terms[v.str("key")!!] = v.long("version")!!.toInt() to v["checks"].list().associate { it.obj().str("key")!! to (it.obj()["value"] == true) }
            }
            terms(call, account)
        }

        // Profiles
        get("v1/user/profiles") { _, _, a -> a.must().profiles }
        post("v1/user/profiles") { call, _, a ->
            val account = a.must()
            if (account.profiles.size >= accounts.maxProfiles) throw ApiError("too_many_profiles")
            val id = "${account.id}-${(account.profiles.mapNotNull { it.str("id")?.substringAfter('-')?.toIntOrNull() }.maxOrNull() ?: 0) + 1}"
            val profile = call.body.obj() + ("id" to id)
            account.profiles += profile
            mapOf("profile" to profile)
        }
        put("v1/user/profiles/{}") { call, (id), a ->
            val profiles = a.must().profiles
            val i = profiles.indexOfFirst { it.str("id") == id }.takeIf { it >= 0 } ?: throw ApiError("not_found")
            (call.body.obj() + ("id" to id)).also { profiles[i] = it }
        }
        delete("v1/user/profiles/{}") { _, (id), a ->
            if (!a.must().profiles.removeAll { it.str("id") == id }) throw ApiError("not_found")
            NoContent
        }
        get("v1/avatars", auth = false) { _, _, _ -> catalog.accountData["avatars"] }

        // Service plan and EPG
        // The replay portals go in the plan (without their lines), as the app looks portals up there.
        get("v3/service_plan", auth = false) { _, _, _ -> catalog.servicePlan + ("portals" to catalog.replayPortals.keys.associateWith { catalog.portal(it)!! - "categories" }) }
        get("v1/epg/all/tonight", auth = false) { call, _, _ ->
            val start = call.now - call.now % 86400 + 20 * 3600
            mapOf("start" to start, "end" to start + 3 * 3600,
                "entries" to catalog.channels.keys.associateWith { id -> catalog.programs(id, start, start + 3 * 3600).map(catalog::liveItem) })
        }
        get("v1/epg/popular", auth = false) { call, _, _ ->
            // Upcoming programmes of the next day, the most recorded first.
            val counts = accounts.byId.values.flatMap { it.recordings }.groupingBy { it.programId }.eachCount()
            val upcoming = catalog.channels.keys.flatMap { catalog.programs(it, call.now, call.now + 86400) }.filter { it.long("start")!! > call.now }
            mapOf("start" to call.now, "end" to call.now + 86400,
                "entries" to upcoming.sortedWith(compareBy({ -(counts[it["id"]] ?: 0) }, { it.long("start") })).take(10).map(catalog::liveItem))
        }
        get("v1/epg/all/([0-9]+)", auth = false) { _, (ts), _ ->
            val start = ts.toLong()
            mapOf("start" to start, "end" to start + 3600,
                "entries" to catalog.channels.keys.associateWith { id -> catalog.programs(id, start, start + 3600).map(catalog::liveItem) })
        }
        get("v1/epg/by_channel/{}/([0-9]+)", auth = false) { _, (id, ts), _ ->
            val start = ts.toLong()
            mapOf("start" to start, "end" to start + 6 * 3600, "entries" to catalog.programs(id, start, start + 6 * 3600).map(catalog::liveItem))
        }
        get("v1/diffusions/{}", auth = false) { _, (id), _ -> catalog.program(id)?.let(catalog::liveItem) ?: throw ApiError("not_found") }

        // Home
        get("v5/user/home", auth = false) { call, _, a ->
            val live = catalog.channels.keys.filter { it in open(a) }.mapNotNull { catalog.current(it, call.now) }
                .map { mapOf("type" to "live", "pictures" to mapOf("main" to it["pictures"].obj()["live"]), "live" to it) }
            val replay = catalog.replayPrograms.keys.mapNotNull { catalog.portalProgram(it) }
                .map { mapOf("type" to "replay", "pictures" to mapOf("main" to it["pictures"].obj()["replay"]), "replay" to it) }
            val vod = catalog.vodContents.keys.mapNotNull { catalog.vod(it) }
                .map { mapOf("type" to "vod", "pictures" to mapOf("main" to it["pictures"].obj()["vod"]), "vod" to it) }
            val external = catalog.externalContents.values.map { mapOf("type" to "external", "pictures" to it["pictures"], "external" to it - "pictures") }
            val records = a?.recordings?.filter { it.end <= call.now }?.map(::record)
                ?.map { mapOf("type" to "record", "pictures" to it["pictures"], "record" to it["record"], "live" to it["live"]) } ?: emptyList()
            listOf("Live now" to live, "Replay" to replay, "From our partners" to external, "Films and series" to vod, "Your recordings" to records)
                .filter { it.second.isNotEmpty() }
                .mapIndexed { i, (title, entries) -> mapOf("title" to title, "picture" to "", "variant_id" to "home-$i", "entries" to entries) }
        }
        get("v4/user/resumable") { call, _, a ->
            // What this profile started and didn't finish, from the positions it reported.
            val prefix = "${profileId(call)}:"
            val account = a.must()
            val entries = account.positions.filterKeys { it.startsWith(prefix) }.mapNotNull { (key, position) ->
                val id = key.removePrefix(prefix)
                catalog.portalProgram(id)?.let { mapOf("type" to "replay", "pictures" to mapOf("main" to it["pictures"].obj()["replay"]), "replay" to it, "position" to position) }
                    ?: account.recordings.firstOrNull { it.id == id }?.let { r -> record(r).let { mapOf("type" to "record", "pictures" to it["pictures"], "record" to it["record"], "live" to it["live"], "position" to position) } }
            }
            mapOf("title" to "Continue watching", "picture" to "", "variant_id" to "resumable", "entries" to entries)
        }
        get("v1/user/top_contents") { call, _, _ ->
            // The programmes not yet over that the most accounts have recorded.
            val counts = accounts.byId.values.flatMap { acc -> acc.recordings.mapNotNull { it.programId }.distinct() }.groupingBy { it }.eachCount()
            val top = counts.entries.sortedByDescending { it.value }.mapNotNull { catalog.program(it.key) }.filter { it.long("end")!! > call.now }.take(10)
            if (top.isEmpty()) emptyList()
            else listOf(mapOf("title" to "Top", "picture" to "", "variant_id" to "top", "entries" to top.map { mapOf("type" to "live", "pictures" to mapOf("main" to it["pictures"].obj()["live"]), "live" to it) }))
        }
        get("v2/user/suggested_channels") { _, _, a ->
            // All channels (locked ones show their lock), those the account records most first, then by number.
            val counts = a.must().recordings.groupingBy { it.channelId }.eachCount()
            val numbers = catalog.servicePlan["channel_list"].list().associate { it.obj().str("channel_id") to (it.obj().long("number") ?: 0) }
            mapOf("channel_ids" to catalog.channels.keys.sortedWith(compareBy({ -(counts[it] ?: 0) }, { numbers[it] ?: 0 })), "variant_id" to "suggested")
        }

        // Replay
        get("v2/replay/tiles", auth = false) { _, _, _ ->
            catalog.replayPortals.keys.mapNotNull { catalog.portal(it) }.map { mapOf("id" to it["id"], "name" to it["name"], "pictures" to it["pictures"], "portal" to mapOf("id" to it["id"])) }
        }
        get("v2/replay/portals/{}", auth = false) { _, (id), _ -> catalog.portal(id) ?: throw ApiError("not_found") }
        get("v2/replay/collections/{}", auth = false) { _, (id), _ ->
            catalog.portalCollection(id)?.let { mapOf("type" to "collection", "pictures" to mapOf("main" to "/images/collections/$id/%d.jpg"), "collection" to it) } ?: throw ApiError("not_found")
        }
        get("v2/replay/programs/{}", auth = false) { _, (id), _ -> catalog.portalItem(id)?.takeIf { it["type"] == "replay" } ?: throw ApiError("not_found") }
        post("v1/replay/programs/{}/playback_infos") { call, (id), a ->
            val account = a.must()
            val p = catalog.portalProgram(id) ?: throw ApiError("not_found")
            val portal = p["portal"].obj()
            if (portal["access_type"] == "pay" && portal.str("channel_id") !in open(a)) throw ApiError("need_subscription")
            checkParental(call, account, p["parental_rating"])
            playbackInfo(call, mediaUrl(call, "replay", id, p.long("duration_seconds")!!), account.positions["${profileId(call)}:$id"], id, null)
        }
        post("v1/user/(vod|replay)/programs/position") { call, _, a ->
            a.must().positions["${profileId(call)}:${call.field("program_id")}"] = call.body.obj().long("position")!!.toInt()
            call.body
        }

        // VOD
        get("v2/vod/home", auth = false) { _, _, _ ->
            catalog.vodHome.map { c -> mapOf("title" to c["title"], "type" to c["type"], "entries" to c["entries"].list().mapNotNull { catalog.vodItem(it.toString()) }) }
        }
        get("v1/user/vod/purchases") { _, _, a ->
            val orders = a.must().vodOrders
            if (orders.isEmpty()) emptyList() else listOf(mapOf("key" to "all", "title" to "Purchases", "entries" to orders.map { it["item"] }))
        }
        post("v1/user/vod/purchases") { call, _, a ->
            // Billing: refused while unpaid.
            val account = a.must()
            val vodId = call.field("offer_id")?.removePrefix("offer_") ?: ""
            val vod = catalog.vod(vodId) ?: throw ApiError("expired_offer")
            accounts.checkCode(account, "purchase", call.field("purchase_code"), call.now)
            if (call.body.obj().long("price") != catalog.vodContents[vodId]?.long("price")) throw ApiError("price_changed")
            if (!server.billingPaid) throw ApiError("payment_refused")
            val order = mapOf("id" to "o${account.vodOrders.size + 1}", "offer" to catalog.vodOffer(vodId), "vod" to vod, "price" to catalog.vodContents[vodId]?.get("price"),
                "tvod_duration" to 48 * 3600, "purchase_date" to call.now, "expire_date" to call.now + 48 * 3600, "is_valid" to true)
            val item = mapOf("type" to "vod", "pictures" to mapOf("main" to vod["pictures"].obj()["vod"]), "vod_purchase" to order)
            account.vodOrders += mapOf("id" to order["id"], "content_id" to vod["content_id"], "expire_date" to order["expire_date"], "item" to item)
            item
        }

        // Search and contents
        get("v2/search/?", auth = false) { _, _, _ ->
            catalog.channels.keys.mapNotNull { catalog.searchChannel(it) }.map { mapOf("type" to "channel", "channel" to it) } +
                catalog.collections.values.map { mapOf("type" to "collection", "collection" to mapOf("id" to it["id"], "title" to it["name"], "type" to "collection")) }
        }
        get("v2/search/{}", auth = false) { call, (raw), _ ->
            val key = java.net.URLDecoder.decode(raw, "UTF-8").lowercase()
            val channels = catalog.channels.keys.mapNotNull { catalog.searchChannel(it) }.filter { it.str("name")!!.lowercase().contains(key) }
                .map { mapOf("type" to "channel", "channel" to it) }
            val collections = catalog.collections.values.filter { it.str("name")!!.lowercase().contains(key) }
                .map { mapOf("type" to "collection", "collection" to mapOf("id" to it["id"], "title" to it["name"], "type" to "collection")) }
            val contentIds = (catalog.channels.keys.flatMap { catalog.programs(it, call.now, call.now + 86400) } +
                catalog.replayPrograms.values + catalog.vodContents.values).filter { it.str("title")!!.lowercase().contains(key) }.mapNotNull { it.str("content_id") }.distinct()
            channels + collections + contentIds.mapNotNull { catalog.content(it, call.now) }.map { c ->
                mapOf("type" to "content", "pictures" to mapOf("main" to c["pictures"].obj()["main"]),
                    "content" to mapOf("content_id" to c["id"], "id" to c["id"], "title" to c["title"], "genre" to c["genre"], "parental_rating" to c["parental_rating"],
                        "short_description" to c["short_description"], "duration_seconds" to c["duration_seconds"],
                        "program_count" to listOf("diffusions", "replays", "vods").sumOf { c[it].list().size },
                        "available_as_replay" to c["replays"].list().isNotEmpty(), "available_as_vod" to c["vods"].list().isNotEmpty()))
            }
        }
        get("v3/contents/{}", auth = false) { call, (id), _ -> catalog.content(id, call.now) ?: throw ApiError("not_found") }
        get("v3/collections/{}", auth = false) { call, (id), _ ->
            val c = catalog.collections[id] ?: throw ApiError("not_found")
            mapOf("id" to id, "name" to c["name"], "genre" to c["genre"], "contents" to c["contents"].list().mapNotNull { catalog.content(it.toString(), call.now) },
                "pictures" to mapOf("main" to "/images/collections/$id/%d.jpg"))
        }

        // Recordings
        get("v3/user/npvr/records") { call, _, a ->
            val account = a.must()
            val groups = catalog.accountData["record_groups"].obj()
            val byGroup = account.recordings.sortedBy { it.start }.groupBy {
                when {
                    it.start - it.marginBefore > call.now -> "scheduled"
                    it.end + it.marginAfter > call.now -> "in_progress"
                    else -> "recorded"
                }
            }
            mapOf("records" to groups.keys.filter { it in byGroup }.map { k -> mapOf("key" to k, "title" to groups[k], "entries" to byGroup[k]!!.map { record(it) }) },
                "quota" to account.quota())
        }
        post("v3/user/npvr/records") { call, _, a ->
            val account = a.must()
            val body = call.body.obj()
            val program = body.str("diffusion_id")?.let { catalog.program(it) ?: throw ApiError("not_found") }
            val channelId = program?.str("channel_id") ?: body.str("channel_id") ?: throw ApiError("invalid_request")
            val channel = catalog.channels[channelId] ?: throw ApiError("not_found")
            val start = program?.long("start") ?: body.long("start") ?: throw ApiError("invalid_request")
            val end = program?.long("end") ?: body.long("end") ?: throw ApiError("invalid_request")
            if (channel["npvr_allowed"] != true) throw ApiError("npvr_denied")
            if (channelId !in open(a)) throw ApiError("no_rights")
            if (end <= start || end <= call.now) throw ApiError("record_too_short")
            if (end - start > 6 * 3600) throw ApiError("record_too_long")
            if (account.recordings.any { it.channelId == channelId && it.start == start && it.end == end }) throw ApiError("duplicate_record")
            val r = Recording("rec${account.id}-${call.now}-${account.recordings.size + 1}", channelId, program?.str("id"), start, end,
                body.long("margin_before")?.toInt() ?: 0, body.long("margin_after")?.toInt() ?: 0)
            if (account.currentUse + r.duration > account.quotaLimit) throw ApiError("over_quota",
                mapOf("over_quota" to mapOf("next_quota" to (account.currentUse + r.duration + 3599) / 3600 * 3600, "can_increase" to true)))
            account.recordings += r
            account.quota()
            record(r)
        }
        delete("v3/user/npvr/records/{}") { _, (id), a -> removeRecordings(a.must(), listOf(id)); NoContent }
        post("v1/user/npvr/records/delete") { call, _, a -> removeRecordings(a.must(), call.body.obj()["record_ids"].list().map(Any?::toString)); NoContent }
        get("v1/user/npvr/scheduled_records") { call, _, a ->
            mapOf("records" to a.must().recordings.filter { it.start > call.now && it.programId != null }.map {
                mapOf("id" to it.id, "content_id" to catalog.program(it.programId!!)?.get("content_id"), "diffusion_id" to it.programId)
            })
        }
        get("v1/user/npvr/old_records") { call, _, a -> a.must().recordings.filter { it.end < call.now - 7 * 86400 }.map(::record) }
        get("v1/user/npvr/quota") { _, _, a -> a.must().quota() }
        put("v1/user/npvr/quota") { call, _, a ->
            val account = a.must()
            val limit = call.body.obj().long("limit")?.toInt() ?: throw ApiError("invalid_request")
            if (limit < account.currentUse) throw ApiError("invalid_request")
            // Hours past the free ones are billed: refused while unpaid.
            if (limit > accounts.free && !server.billingPaid) throw ApiError("payment_refused")
            account.quotaLimit = limit
            account.quota()
        }
        post("v4/user/npvr/records/{}/playback_infos") { call, (id), a ->
            val account = a.must()
            val r = account.recordings.firstOrNull { it.id == id } ?: throw ApiError("not_found")
            if (r.start - r.marginBefore > call.now) throw ApiError("not_found")
            checkParental(call, account, r.programId?.let { catalog.program(it) }?.get("parental_rating"))
            playbackInfo(call, mediaUrl(call, "record", id, r.end - r.start + r.marginBefore + r.marginAfter), account.positions["${profileId(call)}:$id"], null, id)
        }
        post("v3/user/npvr/position") { call, _, a ->
            val account = a.must()
            val id = call.field("record_id")
            if (account.recordings.none { it.id == id }) throw ApiError("not_found")
            account.positions["${profileId(call)}:$id"] = call.body.obj().long("position")!!.toInt()
            call.body
        }

        // Codes
        get("v1/user/has_purchase_code") { _, _, a -> a.must().purchaseCode != null }
        get("v1/user/has_parental_code") { _, _, a -> a.must().parentalCode != null }
        put("v1/user/purchase_code") { call, _, a ->
            val account = a.must()
            val new = call.field("new_purchase_code")
            if (account.purchaseCode != null) accounts.checkCode(account, "purchase", call.field("purchase_code"), call.now)
            if (new == null || !new.matches(Regex("[0-9]{4}"))) throw ApiError("invalid_purchase_code")
            account.purchaseCode = new
            true
        }
        post("v1/user/cat5_token") { call, _, a ->
            val account = a.must()
            accounts.checkCode(account, "parental", call.field("parental_code"), call.now)
            Jwt.mint(mapOf("sub" to account.id, "exp" to call.now + 4 * 3600, "cat" to 5)).also { account.cat5Tokens += it }
        }

        // Channel offers and subscriptions (billing: refused while unpaid)
        get("v2/user/channel_offers/{}") { _, (channelId), _ -> offers(channelId).map(::offer) }
        post("v2/user/channel_offers/subscribe") { call, _, a ->
            val account = a.must()
            val pack = catalog.pack(call.field("offer_id"))?.takeIf { it["can_subscribe"] == true } ?: throw ApiError("expired_offer")
            accounts.checkCode(account, "purchase", call.field("purchase_code"), call.now)
            val external = pack.str("external_id")!!
            when {
                // Taking back a subscription that was ending is no new purchase.
                account.endingPacks.remove(external) -> "subscribed"
                external in account.packs -> throw ApiError("already_subscribed")
                !server.billingPaid -> throw ApiError("payment_refused")
                else -> "subscribed".also { account.packs += external }
            }
        }
        post("v1/user/channel_offers/unsubscribe") { call, _, a ->
            val account = a.must()
            val pack = catalog.pack(call.field("offer_id")) ?: throw ApiError("not_found")
            accounts.checkCode(account, "purchase", call.field("purchase_code"), call.now)
            val external = pack.str("external_id")!!
            if (external !in account.packs || pack["can_unsubscribe"] != true) throw ApiError("not_found")
            if (call.body.obj()["immediate"] == true) {
                account.packs -= external
                account.endingPacks -= external
                "unsubscribed"
            } else {
                account.endingPacks += external
                "unsubscribed_end_of_month"
            }
        }
        get("v1/user/subscriptions") { _, _, a ->
            val account = a.must()
            offers(null).map { p ->
                val external = p.str("external_id")
                offer(p) + mapOf(
                    "state" to when (external) {
                        in account.endingPacks -> "unsubscribed_end_of_month"
                        in account.packs -> "subscribed"
                        else -> "offered"
                    },
                    "can_unsubscribe" to (external in account.packs && external !in account.endingPacks && p["can_unsubscribe"] == true)
                )
            }
        }
        get("v1/user/services/subscriptions") { _, _, _ -> mapOf("services" to emptyMap<String, Any>()) }

        // Stats API
        post("v1/events", auth = false) { call, _, a ->
            if (a == null) throw ApiError("403")
            val events = call.body as? List<*> ?: throw ApiError("invalid_request")
            events.forEach { server.statsEvents += a.id to it.obj() }
            NoContent
        }
    }
}
