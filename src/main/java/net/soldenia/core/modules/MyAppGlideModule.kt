/*
 * Configures the app's Glide setup. applyOptions sizes the memory cache, the on-disk cache and the
 * bitmap pool from ImageCacheSizes. registerComponents makes Glide fetch GlideUrl requests through
 * an OkHttp client derived from RetrofitClient's global client. Glide calls both hooks itself
 * while building its singleton, applyOptions first.
 */
package net.soldenia.core.modules

import android.annotation.SuppressLint
import android.content.Context
import com.bumptech.glide.signature.ObjectKey
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import config.AnalyticsTracker
import ff.ImageCacheSizes
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.model.GlideUrl
import net.soldenia.core.repository.RetrofitClient
import java.io.InputStream
import network.OkHttpClientBuilder as OkHttpBuilder
import network.RetryInterceptor
import network.HeaderInterceptor as UserAgentInterceptor
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

/**
 * The annotation lets Glide's annotation processor generate the module class that loads this one,
 * and an app should declare only one AppGlideModule.
 */
@GlideModule
class MyAppGlideModule : AppGlideModule() {

    @SuppressLint("CheckResult")
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // The built options are not passed to the builder
        RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .signature(ObjectKey(System.currentTimeMillis().toInt().toShort()))
        // Each LRU store evicts its least-recently-used entries once its byte budget from
        // ImageCacheSizes, widened to Long, is exceeded. InternalCacheDiskCacheFactory keeps the
        // files in the app's internal cache directory.
        builder
            .setMemoryCache(LruResourceCache(ImageCacheSizes.IMAGE_MEMORY_CACHE_SIZE.toLong()))
            .setDiskCache(InternalCacheDiskCacheFactory(context, ImageCacheSizes.IMAGE_DISK_CACHE_SIZE.toLong()))
            .setBitmapPool(LruBitmapPool(ImageCacheSizes.IMAGE_BITMAP_POOL_CACHE_SIZE.toLong()))
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // replace puts this loader in place of Glide's default GlideUrl loaders. The client is built from
        // the global client, with its interceptor list set to these two.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(
                OkHttpBuilder(RetrofitClient.globalOkHttpClient)
                        .apply {
                            // UserAgentInterceptor is listed before RetryInterceptor, and it
                            // receives the AnalyticsTracker.userAgent value as it stands when
                            // Glide registers its components.
                            interceptors = listOf(
                                    UserAgentInterceptor(AnalyticsTracker.userAgent),
                                    RetryInterceptor()
                            )
                        }
                        .build()
        ) )
    }
}
