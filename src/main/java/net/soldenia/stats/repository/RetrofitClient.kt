/*
 * Lazily builds a single Retrofit instance for the stats backend from a Moshi with fallback enum
 * adapters and an OkHttp client prepared by setOkHttpClient. setOkHttpClient must run before
 * instance is first read, because the lazy block reads the lateinit okHttpClient and throws
 * UninitializedPropertyAccessException if it is unset. After instance has been built, later calls
 * to setOkHttpClient no longer change the client it uses.
 */
package net.soldenia.stats.repository

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import config.CoreConfig
import net.soldenia.stats.EventType
import net.soldenia.stats.ProgramType
import net.soldenia.stats.repository.adapter.EnumJsonAdapter
import net.soldenia.stats.repository.interceptor.AuthTokenInterceptor
import network.HeaderInterceptor as DefaultHeaders
import network.buildApi
import network.configureOkHttp
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Retrofit Client dedicated to the stats backend
 */
object RetrofitClient {

    /**
     * Base url for the stats backend.
     */
    val oqeeBaseUrl by lazy { CoreConfig.url("https://stats.example/api/") }

    /**
     * Assigned only by setOkHttpClient.
     */
    private lateinit var okHttpClient: OkHttpClient

    private val moshi: Moshi by lazy {
        // Instance of moshi builder that have our custom adapter.
        Moshi.Builder().apply {
            // Moshi consults factories in the order they are added, so these enum factories take
            // EventType and ProgramType before KotlinJsonAdapterFactory can. Names the backend
            // sends that are not known here decode to UNKNOWN instead of failing.
            add(
                EnumJsonAdapter.create(
                    type = EventType::class.java,
                    fallbackValue = EventType.UNKNOWN
                )
            )
            add(
                EnumJsonAdapter.create(
                    type = ProgramType::class.java,
                    fallbackValue = ProgramType.UNKNOWN
                )
            )
            add(KotlinJsonAdapterFactory())
        }.build()
    }

    /**
     * The client and converter are fixed when this is first read.
     */
    val instance: Retrofit by lazy {
        oqeeBaseUrl.buildApi {
            client = okHttpClient
            converterFactories(listOf(MoshiConverterFactory.create(moshi)))
        }
    }

    /**
     * Set okHttpClient instance that will include all authentication
     */
    internal fun setOkHttpClient(appOkHttpClient: OkHttpClient, userAgent: String, enableLogging: Boolean) {
        // The interceptor list is built in order: default headers with the user agent, the auth
        // token interceptor, then logging only if enabled.
        this.okHttpClient = appOkHttpClient.configureOkHttp {
            interceptors = mutableListOf<Interceptor>().apply {
                add(DefaultHeaders(userAgent))
                add(AuthTokenInterceptor)
                if (enableLogging)
                    add(
                        HttpLoggingInterceptor().apply {
                            // BODY logs full request and response bodies, including headers.
                            level = HttpLoggingInterceptor.Level.BODY
                        }
                    )
            }
        }
    }
}
