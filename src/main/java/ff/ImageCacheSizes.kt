package ff

/** Glide's cache bounds, in bytes. */
object ImageCacheSizes {
    const val IMAGE_MEMORY_CACHE_SIZE = 20 * 1024 * 1024
    const val IMAGE_DISK_CACHE_SIZE = 100 * 1024 * 1024
    const val IMAGE_BITMAP_POOL_CACHE_SIZE = 30 * 1024 * 1024
}
