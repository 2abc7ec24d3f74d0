/*
 * RetrofitBuilder collects a client and converter factories, and build applies them either to a
 * copy of base or to a fresh builder on baseUrl. buildApi and configureRetrofit pair each public
 * constructor with a configuring block.
 */
package network

import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

/** Builds a [Retrofit], from a base URL or as a copy of [base]. */
class RetrofitBuilder private constructor(private val base: Retrofit?, private val baseUrl: String?) {
    constructor(base: Retrofit) : this(base, null)
    constructor(baseUrl: String) : this(null, baseUrl)

    var client: OkHttpClient? = null
    private val factories = mutableListOf<Converter.Factory>()

    fun addConverterFactory(list: List<Converter.Factory>) {
        factories += list
    }

    fun converterFactories(list: List<Converter.Factory>) = addConverterFactory(list)

    /**
     * baseUrl!! holds because the public constructors always set exactly one of base and baseUrl.
     */
    fun build(): Retrofit = (base?.newBuilder() ?: Retrofit.Builder().baseUrl(baseUrl!!)).apply {
        client?.let { client(it) }
        // On a copy these factories come after base's own, and Retrofit tries its converters in
        // the order they were added.
        factories.forEach { addConverterFactory(it) }
    }.build()
}

fun String.buildApi(block: RetrofitBuilder.() -> Unit): Retrofit = RetrofitBuilder(this).apply(block).build()

fun Retrofit.configureRetrofit(block: RetrofitBuilder.() -> Unit): Retrofit = RetrofitBuilder(this).apply(block).build()
