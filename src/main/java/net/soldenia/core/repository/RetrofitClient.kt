/*
 * Builds and holds the shared HTTP stack: one Moshi instance, several OkHttp clients and Retrofit
 * instances for two base URLs, most of them derived from a shared base Retrofit through
 * configureRetrofit with a configurer. init must run before coreOkHttpClient or loginOkHttpClient
 * is first read, since only init or initForTesting sets the coreInterceptors list they use. init
 * also sets the cache and the optional Flipper interceptor, which each lazy client reads only when
 * it is first built, so a later init does not change clients already created. The helper methods
 * evict cache entries, clear the cache and send raw POST calls through the core client.
 */
package net.soldenia.core.repository

import android.util.Log
import network.buildApi
import network.configureRetrofit
import com.facebook.flipper.core.FlipperClient
import com.facebook.flipper.plugins.network.FlipperOkhttpInterceptor
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import config.AnalyticsTracker
import config.CoreConfig
import config.NetworkConstants
import java.io.File
import net.soldenia.core.repository.adapter.DrmResponseAdapter
import net.soldenia.core.repository.adapter.EnumJsonAdapter
import net.soldenia.core.repository.interceptor.CacheSanitizerInterceptor
import net.soldenia.core.repository.interceptor.LogErrorInterceptor
import net.soldenia.core.repository.interceptor.PlatformInterceptor
import net.soldenia.core.repository.interceptor.ProfileInterceptor
import net.soldenia.core.repository.model.Appearance
import net.soldenia.core.repository.model.AudioLanguage
import net.soldenia.core.repository.model.CanalActKey
import net.soldenia.core.repository.model.ChannelOfferState
import net.soldenia.core.repository.model.ChannelType
import net.soldenia.core.repository.model.DisplayAs
import net.soldenia.core.repository.model.Format
import net.soldenia.core.repository.model.PlaybackType
import net.soldenia.core.repository.model.PortalAccessType
import net.soldenia.core.repository.model.PortalItemType
import net.soldenia.core.repository.model.PortalProgramJsonAdapter
import net.soldenia.core.repository.model.ProgramType
import net.soldenia.core.repository.model.ProviderType
import net.soldenia.core.repository.model.SearchResultType
import net.soldenia.core.repository.model.SubtitleLanguage
import net.soldenia.core.repository.model.VodCipher
import net.soldenia.core.repository.model.VodCollectionLayout
import net.soldenia.core.repository.model.VodCollectionType
import net.soldenia.core.repository.model.VodDrm
import net.soldenia.core.repository.model.VodFormat
import net.soldenia.core.repository.model.VodItemType
import net.soldenia.core.repository.model.VodOfferType
import net.soldenia.core.repository.model.VodStreamType
import net.soldenia.core.repository.model.VodType
import network.OkHttpClientBuilder as ClientBuilder
import network.DefaultHeadersInterceptor
import network.HeaderInterceptor
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import retrofit2.Retrofit

object RetrofitClient {
    private const val DEBUG_HTTP = false

    private val DEFAULT_TIMEOUT = NetworkConstants.DEFAULT_TIMEOUT
    internal val WITH_LOGIN_TIMEOUT = NetworkConstants.WITH_LOGIN_TIMEOUT
    private val cacheSize = NetworkConstants.NETWORK_CACHE_SIZE.toLong()

    /**
     * Set by init; stays null when no FlipperClient is given, and the clients then get an empty
     * network interceptor list.
     */
    private var flipperOkhttpInterceptor: FlipperOkhttpInterceptor? = null
    internal var httpLoggingInterceptor: Interceptor? = null
    /**
     * Null until init runs; while it is null, evictCacheEntry and invalidAllCache do nothing.
     */
    internal var cache: Cache? = null

    /**
     * Reading this before init or initForTesting throws UninitializedPropertyAccessException, so
     * the first access to either client that uses it must come after setup.
     */
    private lateinit var coreInterceptors: List<Interceptor>

    internal val profileInterceptor: ProfileInterceptor by lazy {
        ProfileInterceptor()
    }

    internal val moshi: Moshi by lazy {
        // Moshi consults adapters in the order they were added, so these enum and custom adapters
        // take precedence over the reflective factory added last.
        Moshi.Builder()
            .apply {
                // add adapters for oqee enums
                add(EnumJsonAdapter.create(Format::class.java, Format.LIVE))
                add(EnumJsonAdapter.create(AudioLanguage::class.java, AudioLanguage.AUTO))
                add(EnumJsonAdapter.create(SubtitleLanguage::class.java, SubtitleLanguage.NONE))
                add(EnumJsonAdapter.create(Appearance::class.java, Appearance.DARK))
                add(EnumJsonAdapter.create(PlaybackType::class.java, PlaybackType.CONTENT))
                add(EnumJsonAdapter.create(PortalAccessType::class.java, PortalAccessType.FREE))
                add(EnumJsonAdapter.create(ProgramType::class.java, ProgramType.UNKNOWN))
                add(EnumJsonAdapter.create(VodType::class.java, VodType.PROGRAM))
                add(EnumJsonAdapter.create(VodFormat::class.java, VodFormat.HD))
                add(EnumJsonAdapter.create(VodOfferType::class.java, VodOfferType.TVOD))
                add(EnumJsonAdapter.create(VodCollectionLayout::class.java, VodCollectionLayout.UNKNOWN))
                add(EnumJsonAdapter.create(VodCollectionType::class.java, VodCollectionType.UNKNOWN))
                add(EnumJsonAdapter.create(VodStreamType::class.java, VodStreamType.DASH))
                add(EnumJsonAdapter.create(VodDrm::class.java, VodDrm.WIDEVINE))
                add(EnumJsonAdapter.create(VodCipher::class.java, VodCipher.CENC))
                add(EnumJsonAdapter.create(PortalItemType::class.java, PortalItemType.COLLECTION))
                add(EnumJsonAdapter.create(ChannelType::class.java, ChannelType.UNKNOWN))
                add(EnumJsonAdapter.create(VodItemType::class.java, VodItemType.UNKNOWN))
                add(EnumJsonAdapter.create(CanalActKey::class.java, CanalActKey.PLAYER_START))
                add(EnumJsonAdapter.create(SearchResultType::class.java, SearchResultType.UNKNOWN))
                add(EnumJsonAdapter.create(DisplayAs::class.java, DisplayAs.UNKNOWN))
                add(EnumJsonAdapter.create(ChannelOfferState::class.java, ChannelOfferState.UNKNOWN))
                add(EnumJsonAdapter.create(ProviderType::class.java, ProviderType.UNKNOWN))

                // add custom adapters
                add(DrmResponseAdapter())
                add(PortalProgramJsonAdapter())
                // Kotlin classes last: reflection reads their constructors and @Json names
                add(KotlinJsonAdapterFactory())
            }
            .build()
    }

    /**
     * Built from globalOkHttpClient, so first access also builds that client, and it adds the
     * cache and the core interceptors that init created.
     */
    internal val coreOkHttpClient: OkHttpClient by lazy {
        ClientBuilder(globalOkHttpClient)
            .addCache(cache)
            .addInterceptors(coreInterceptors)
            .build()
    }

    /**
     * Resolved once on first access; anything CoreConfig changes afterwards does not reach this
     * value or the Retrofit instances built from it.
     */
    val oqeeBaseUrl: String by lazy { CoreConfig.url("https://api.tvservice.example/api/") }
    /**
     * Shared base for instance, authInstance, authRightsInstance and authNoProfileInstance;
     * loginInstance builds its own Retrofit from the URL instead.
     */
    private val retrofitOqee: Retrofit by lazy {
        oqeeBaseUrl.buildApi(AltCoreMoshiRetrofitConfigurer)
    }

    val instance: Retrofit by lazy {
        retrofitOqee.configureRetrofit(DefaultRetrofitConfigurer)
    }

    val loginInstance: Retrofit by lazy {
        oqeeBaseUrl.buildApi(LoginRetrofitConfigurer)
    }

    val authInstance: Retrofit by lazy {
        retrofitOqee.configureRetrofit(ProfiledRetrofitConfigurer)
    }

    val authRightsInstance: Retrofit by lazy {
        retrofitOqee.configureRetrofit(RightsRetrofitConfigurer)
    }

    val authNoProfileInstance: Retrofit by lazy {
        retrofitOqee.configureRetrofit(BasicRetrofitConfigurer)
    }

    val freeBaseUrl: String by lazy {
        CoreConfig.url("https://api-sub.tvservice.example/sub/v1/")
    }
    /**
     * Shared base for freeInstance and rightsInstanceWithMoreLog.
     */
    private val retrofitFree: Retrofit by lazy {
        freeBaseUrl.buildApi(CoreMoshiRetrofitConfigurer)
    }

    val freeInstance: Retrofit by lazy {
        retrofitFree.configureRetrofit(EmptyRetrofitConfigurer)
    }

    /**
     * Carries timeouts and the optional Flipper interceptor but no cache or core interceptors;
     * coreOkHttpClient starts from it.
     */
    val globalOkHttpClient: OkHttpClient by lazy {
        ClientBuilder()
            .addConnectTimeout(DEFAULT_TIMEOUT)
            .addReadTimeout(DEFAULT_TIMEOUT)
            .addWriteTimeout(DEFAULT_TIMEOUT)
            .addNetworkInterceptors(flipperOkhttpInterceptor?.let { listOf(it) } ?: emptyList())
            .build()
    }

    /**
     * Built from scratch rather than from globalOkHttpClient: it has the same timeouts and the
     * core interceptors, but no cache.
     */
    internal val loginOkHttpClient: OkHttpClient by lazy {
        ClientBuilder()
            .addConnectTimeout(DEFAULT_TIMEOUT)
            .addReadTimeout(DEFAULT_TIMEOUT)
            .addWriteTimeout(DEFAULT_TIMEOUT)
            .addInterceptors(coreInterceptors)
            .addNetworkInterceptors(flipperOkhttpInterceptor?.let { listOf(it) } ?: emptyList())
            .build()
    }

    val rightsInstanceWithMoreLog: Retrofit by lazy {
        retrofitFree.configureRetrofit(GlobalOkHttpConfigurer)
    }

    /**
     * Removes the first cache entry whose URL is, or contains, [entry]
     *
     * @param entry url of the call you want to evict
     */
    fun evictCacheEntry(entry: String) {
        // OkHttp's urls() iterator evicts the matching cache entry when remove() is called on it.
        val iterator = cache?.urls() ?: return
        while (iterator.hasNext()) {
            val url = iterator.next()
            if (url == entry || url.contains(entry)) {
                iterator.remove()
                break
            }
        }
    }

    /**
     * Setup to init the [OkHttpClient]
     *
     * @param platformType the specific platform type
     * @param appCacheDir the Cache dir path
     * @param flipperClient an instance of [FlipperClient] | null
     */
    fun init(debug: Boolean, platformType: String, appCacheDir: File, flipperClient: FlipperClient?) {
        var interceptor: FlipperOkhttpInterceptor? = null
        // reset
        httpLoggingInterceptor = null
        val errorInterceptor = LogErrorInterceptor()

        // The Flipper network plugin is registered only when a client is given, so without one no
        // HTTP traffic is mirrored.
        if (flipperClient != null) {
            // show http logs in flipper
            val plugin = NetworkFlipperPlugin()
            flipperClient.addPlugin(plugin)
            interceptor = FlipperOkhttpInterceptor(plugin)
        }
        flipperOkhttpInterceptor = interceptor

        // init http cache storage
        val httpCache = Cache(File(appCacheDir, "api"), cacheSize)
        cache = httpCache

        // OkHttp runs application interceptors in list order, so the cache sanitizer sees each
        // request first and the error interceptor sees it last before the network.
        coreInterceptors = listOf(
            CacheSanitizerInterceptor(httpCache),
            HeaderInterceptor(AnalyticsTracker.USER_AGENT),
            DefaultHeadersInterceptor(),
            PlatformInterceptor(platformType),
            errorInterceptor
        )
    }

    /**
     * Sets only the interceptor list: the parameter shadows the property of the same name, so that
     * property, the cache and Flipper stay as they were.
     */
    fun initForTesting(httpLoggingInterceptor: Interceptor, platformType: String) {
        coreInterceptors = listOf(PlatformInterceptor(platformType), httpLoggingInterceptor)
    }

    /**
     * Invalid all [Cache]
     */
    fun invalidAllCache() {
        Log.i("RetrofitClient", "Invalid all cache")
        // Removes every stored response, not only the ones from a single client.
        cache?.run {
            evictAll()
        }
    }

    /**
     * Execute a new request with [post] method
     *
     * @param url Endpoint for post
     * @param byteArray Data in bytearray
     * @return Response from post
     */
    fun post(url: String, byteArray: ByteArray?): Response {
        // When byteArray is null no body is attached and the builder keeps its default GET method.
        val postRequest = Request.Builder()
            .url(url)
            .apply {
                byteArray?.let {
                    val mediaType = "application/x-www-form-urlencoded".toMediaTypeOrNull()
                    // Offset 0 and length it.size send the whole array as the form-encoded body.
                    post(it.toRequestBody(mediaType, 0, it.size))
                }
            }
            .build()
        // execute() blocks the calling thread, and the caller owns the returned Response and must
        // close it.
        return coreOkHttpClient.newCall(postRequest).execute()
    }
}
