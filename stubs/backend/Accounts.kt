// Stands in for the account side of the app's backend: users reached by their sign-in access
// token, the auth and rights JWTs minted for them (unsigned; payload in standard Base64 as the
// app decodes it), profiles, codes with attempt counts, recordings and quota, positions, terms.
package backend

import java.util.Base64
import java.util.concurrent.atomic.AtomicInteger

/** An error answered in the app's envelope: {"success":false,"error":{code,msg,...extra}}. */
class ApiError(val code: String, val extra: Obj = emptyMap()) : Exception(code)

class Recording(
    val id: String, val channelId: String, val programId: String?, val start: Long, val end: Long,
    val marginBefore: Int, val marginAfter: Int
) {
    val duration get() = (end - start + marginBefore + marginAfter).toInt()
}

class Account(val id: Int, val login: String, defaults: Obj) {
    val profiles = mutableListOf<Obj>()
    val packs = defaults["packs"].list().map(Any?::toString).toMutableSet()
    /** Packs whose subscription ends at the end of the month. */
    val endingPacks = mutableSetOf<String>()
    var purchaseCode: String? = defaults.str("purchase_code")
    var parentalCode: String? = defaults.str("parental_code")
    val attempts = mutableMapOf<String, Int>()
    val lockedUntil = mutableMapOf<String, Long>()
    /** Accepted term versions and the values of their checks, by term key. */
    val terms = mutableMapOf<String, Pair<Int, Map<String, Boolean>>>()
    val recordings = mutableListOf<Recording>()
    var quotaLimit = defaults["quota"].obj().long("limit")!!.toInt()
    var periodMaxUsage = 0
    val positions = mutableMapOf<String, Int>()
    val vodOrders = mutableListOf<Obj>()
    val cat5Tokens = mutableSetOf<String>()

    val currentUse get() = recordings.sumOf { it.duration }
}

object Jwt {
    private val encoder = Base64.getEncoder()

    fun mint(claims: Obj): String =
        listOf(mapOf("alg" to "none", "typ" to "JWT"), claims).joinToString(".") { encoder.encodeToString(Json.write(it).toByteArray()) } + ".stub"

    /** The claims of a token; the signature is not checked. */
    fun claims(token: String?): Obj? = try {
        token?.split(".")?.getOrNull(1)?.let { Json.parse(String(Base64.getMimeDecoder().decode(it))).obj() }
    } catch (e: IllegalArgumentException) {
        null
    }
}

class Accounts(private val catalog: Catalog) {
    private val defaults = catalog.accountData["account"].obj()
    private val ids = AtomicInteger()
    val byId = mutableMapOf<Int, Account>()
    private val byLogin = mutableMapOf<String, Account>()
    private val accessTokens = mutableMapOf<String, Int>()
    private val termsTokens = mutableMapOf<String, Int>()

    val maxProfiles = defaults.long("max_profile_count")!!.toInt()
    val maxAttempts = defaults.long("code_attempts")!!.toInt()
    private val waitSeconds = defaults.long("code_wait_seconds")!!
    val free = defaults["quota"].obj().long("free")!!.toInt()
    val pricePerHour = defaults["quota"].obj().long("price_per_hour_ct")!!.toInt()

    /** Signs [login] in (creating its account on first use) and hands out a new access token for it. */
    @Synchronized
    fun issueAccessToken(login: String): String {
        val account = byLogin.getOrPut(login) {
            Account(ids.incrementAndGet(), login, defaults).also {
                byId[it.id] = it
                it.profiles += defaults["profile"].obj() + ("id" to "${it.id}-1")
            }
        }
        return "at-${account.id}-${java.util.UUID.randomUUID()}".also { accessTokens[it] = account.id }
    }

    @Synchronized
    fun byAccessToken(token: String?): Account? = accessTokens[token]?.let { byId[it] }

    @Synchronized
    fun byTermsToken(token: String?): Account? = termsTokens[token]?.let { byId[it] }

    @Synchronized
    fun termsToken(account: Account): String = "tt-${account.id}-${java.util.UUID.randomUUID()}".also { termsTokens[it] = account.id }

    /** The account named by a bearer JWT's "sub" claim, while the token is unexpired. */
    fun byBearer(header: String?, now: Long): Account? {
        val claims = Jwt.claims(header?.removePrefix("Bearer ")?.trim()) ?: return null
        if ((claims.long("exp") ?: 0) <= now) return null
        return synchronized(this) { claims.long("sub")?.let { byId[it.toInt()] } }
    }

    fun reportsStats(account: Account): Boolean =
        account.terms["privacy"]?.second?.get("stats") ?: (defaults["report_stats"] == true)

    fun authToken(account: Account, now: Long): String = Jwt.mint(
        mapOf("sub" to account.id, "exp" to now + 3600, "region" to defaults["region"], "report_stats" to reportsStats(account))
    )

    fun rightsToken(account: Account, now: Long): String = Jwt.mint(
        mapOf(
            "sub" to account.id, "exp" to now + 3600,
            "rights" to Json.write(mapOf("uid" to account.id, "channels" to emptyList<String>(), "packs" to account.packs.sorted())),
            "canal_rights" to Json.write(mapOf("channels" to emptyMap<String, Any>())),
            "has_purchase_code" to (account.purchaseCode != null), "has_parental_code" to (account.parentalCode != null),
            "services" to emptyList<String>()
        )
    )

    /**
     * Checks a purchase or parental code. A wrong one counts an attempt down; the last one also
     * starts a wait, during which every try answers code_rate_limit.
     */
    fun checkCode(account: Account, kind: String, given: String?, now: Long) {
        val expected = if (kind == "purchase") account.purchaseCode else account.parentalCode
        val wait = (account.lockedUntil[kind] ?: 0) - now
        if (wait > 0) throw ApiError("code_rate_limit", mapOf("code_rate_limit" to mapOf("wait_time" to wait)))
        if (expected == null) throw ApiError("undefined_${kind}_code")
        if (given == expected) {
            account.attempts.remove(kind)
            return
        }
        val left = (account.attempts[kind] ?: maxAttempts) - 1
        val error = mutableMapOf<String, Any?>("attempts_left" to left)
        if (left <= 0) {
            account.lockedUntil[kind] = now + waitSeconds
            account.attempts.remove(kind)
            error["wait_time"] = waitSeconds
        } else {
            account.attempts[kind] = left
        }
        throw ApiError("bad_${kind}_code", mapOf("bad_${kind}_code" to error))
    }

    fun quota(account: Account): Obj {
        account.periodMaxUsage = maxOf(account.periodMaxUsage, account.currentUse)
        return mapOf(
            "current_use" to account.currentUse, "period_max_usage" to account.periodMaxUsage, "limit" to account.quotaLimit,
            "free" to free, "price_per_hour_ct" to pricePerHour,
            "period_billing_price" to maxOf(0, account.periodMaxUsage - free).toLong() * pricePerHour / 3600
        )
    }
}
