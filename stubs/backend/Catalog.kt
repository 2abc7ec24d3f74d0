// Stands in for the catalogue side of the app's backend: the service plan, the EPG (programmes
// generated from the templates in data/channels.json, laid end to end from [anchor] so that the
// app's 1-hour v1/epg/all and 6-hour GMT v1/epg/by_channel slots find what covers them), replay,
// VOD and search data read from data/*.json on the class path.
package backend

class Catalog(val anchor: Long) {
    private fun load(name: String): Obj =
        Json.parse(javaClass.getResourceAsStream("/backend/data/$name")!!.use { it.readBytes().toString(Charsets.UTF_8) }).obj()

    private val channelsData = load("channels.json")
    private val catalogData = load("catalog.json")
    val accountData = load("account.json")

    val servicePlan: Obj = channelsData["service_plan"].obj()
    val channels: Map<String, Obj> = servicePlan["channels"].obj().mapValues { it.value.obj() }
    val packs: Map<String, Obj> = servicePlan["packs"].obj().mapValues { it.value.obj() }
    val packPrices: Obj = channelsData["pack_prices"].obj()

    /** The pack whose external id is [externalId], the id its channel offer carries. */
    fun pack(externalId: String?): Obj? = packs.values.find { it["external_id"] == externalId }
    private val templates: Obj = channelsData["program_templates"].obj()

    val replayPrograms: Map<String, Obj> = catalogData["replay_programs"].obj().mapValues { it.value.obj() }
    val replayPortals: Map<String, Obj> = catalogData["replay_portals"].obj().mapValues { it.value.obj() }
    val replayCollections: Map<String, Obj> = catalogData["replay_collections"].obj().mapValues { it.value.obj() }
    val vodContents: Map<String, Obj> = catalogData["vod_contents"].obj().mapValues { it.value.obj() }
    val externalContents: Map<String, Obj> = catalogData["external_contents"].obj().mapValues { it.value.obj() }
    val vodHome: List<Obj> = catalogData["vod_home"].list().map { it.obj() }
    val collections: Map<String, Obj> = catalogData["collections"].obj().mapValues { it.value.obj() }

    /** The channels whose lock is open for [ownedPacks] (pack external ids): free ones and those of an owned pack. */
    fun openChannels(ownedPacks: Set<String>): Set<String> =
        channels.filterValues { it["free_access"] == true }.keys +
            packs.values.filter { it["external_id"] in ownedPacks }.flatMap { it["channels"].list().map(Any?::toString) }

    /** Programmes of [channelId] that overlap [from, to), in epoch seconds. */
    fun programs(channelId: String, from: Long, to: Long): List<Obj> {
        val list = templates[channelId].list().map { it.obj() }
        if (list.isEmpty()) return emptyList()
        val out = mutableListOf<Obj>()
        var start = anchor
        var i = 0
        while (start < to) {
            val template = list[i % list.size]
            val end = start + template.long("minutes")!! * 60
            if (end > from) out += program(channelId, i % list.size, template, start, end)
            start = end
            i++
        }
        return out
    }

    /**
     * A programme id is numeric, as the stats API takes it: its start in minutes from [anchor], then its
     * channel in two digits, so the programme can be found again from its id.
     */
    fun program(id: String): Obj? {
        val number = id.toLongOrNull() ?: return null
        val start = anchor + number / 100 * 60
        return programs((number % 100).toString(), start, start + 1).firstOrNull { it["id"] == id }
    }

    fun current(channelId: String, now: Long): Obj? = programs(channelId, now, now + 1).firstOrNull()

    private fun program(channelId: String, index: Int, t: Obj, start: Long, end: Long): Obj = linkedMapOf(
        "id" to "${(start - anchor) / 60 * 100 + channelId.toLong()}", "content_id" to "${channelId.toLong() * 100 + index}", "channel_id" to channelId,
        "start" to start, "end" to end, "title" to t["title"], "genre" to t["genre"], "type" to t["type"],
        "parental_rating" to t["rating"], "duration_seconds" to end - start,
        "short_description" to "${t["title"]} on ${channels[channelId]?.get("name")}",
        "pictures" to mapOf("live" to "/images/programs/${channelId}_$index/%d.jpg", "preview" to "/images/programs/${channelId}_$index/preview_%d.jpg")
    )

    fun liveItem(program: Obj): Obj = mapOf(
        "type" to "live", "pictures" to mapOf("main" to program["pictures"].obj()["live"]), "live" to program
    )

    /** A replay programme as the app's PortalProgram, available from [anchor] for 30 days. */
    fun portalProgram(id: String): Obj? {
        val p = replayPrograms[id] ?: return null
        val portal = replayPortals[p.str("portal_id")]
        return p - "portal_id" + mapOf(
            "availability" to mapOf("start" to anchor, "end" to anchor + 30 * 86400),
            "portal" to portal?.let { mapOf("id" to it["id"], "channel_id" to it["channel_id"], "name" to it["name"], "access_type" to it["access_type"]) }
        )
    }

    fun portalItem(id: String): Obj? = portalProgram(id)?.let {
        mapOf("type" to "replay", "pictures" to mapOf("main" to it["pictures"].obj()["replay"]), "replay" to it)
    } ?: portalCollection(id)?.let { mapOf("type" to "collection", "pictures" to mapOf("main" to "/images/collections/$id/%d.jpg"), "collection" to it) }

    fun portalCollection(id: String): Obj? = replayCollections[id]?.let { c ->
        val entries = c["programs"].list().mapNotNull { portalItem(it.toString()) }
        mapOf("id" to id, "title" to c["title"], "program_count" to entries.size, "entries" to entries)
    }

    fun portal(id: String): Obj? = replayPortals[id]?.let { p ->
        p + mapOf(
            "pictures" to mapOf("logo_light" to "/images/portals/$id/logo_%d.png", "banner_light" to "/images/portals/$id/banner_%d.jpg"),
            "categories" to p["categories"].list().map { c ->
                c.obj() + mapOf("entries" to c.obj()["entries"].list().mapNotNull { portalItem(it.toString()) })
            }
        )
    }

    fun vod(id: String): Obj? = vodContents[id]?.let { v ->
        v - "price" + mapOf(
            "pictures" to mapOf("vod" to "/images/vod/$id/%d.jpg", "vod_large" to "/images/vod/$id/large_%d.jpg"),
            "provider" to servicePlan["vod_providers"].obj()["vp1"],
            "ordered_offer_groups" to listOf(mapOf("name" to "Rent", "offers" to listOf(vodOffer(id))))
        )
    }

    fun vodOffer(id: String): Obj = mapOf(
        "id" to "offer_$id", "name" to "Rent HD", "type" to "TVOD", "format" to "HD", "versions" to listOf("fra"),
        "subtitles" to emptyList<String>(), "provider_id" to "vp1", "tvod_duration" to 48 * 3600, "price" to vodContents[id]?.get("price")
    )

    fun vodItem(id: String): Obj? = vod(id)?.let { mapOf("type" to "vod", "pictures" to mapOf("main" to it["pictures"].obj()["vod"]), "vod" to it) }

    /** The search form of a channel (the app's Channel model). */
    fun searchChannel(id: String): Obj? = channels[id]?.let { it + mapOf("icon_light" to (it["icon_light"] ?: ""), "icon_dark" to (it["icon_dark"] ?: "")) }

    /** Everything that shares [contentId]: upcoming diffusions in the next day, replays and VOD. */
    fun content(contentId: String, now: Long): Obj? {
        val diffusions = channels.keys.flatMap { programs(it, now, now + 86400) }.filter { it["content_id"] == contentId }
        val replays = replayPrograms.keys.mapNotNull { portalProgram(it) }.filter { it["content_id"] == contentId }
        val vods = vodContents.keys.mapNotNull { vod(it) }.filter { it["content_id"] == contentId }
        val first = diffusions.firstOrNull() ?: replays.firstOrNull() ?: vods.firstOrNull() ?: return null
        return mapOf(
            "id" to contentId, "title" to first["title"], "genre" to first["genre"], "parental_rating" to first["parental_rating"],
            "short_description" to first["short_description"], "duration_seconds" to first["duration_seconds"], "casting" to emptyList<Any>(),
            "diffusions" to diffusions, "replays" to replays, "vods" to vods,
            "pictures" to mapOf("main" to "/images/contents/$contentId/%d.jpg", "diffusion_preview" to "/images/contents/$contentId/preview_%d.jpg")
        )
    }
}
