/*
 * Sets the platform header on every request, replacing any existing value, using the string given
 * at construction.
 */
package net.soldenia.core.repository.interceptor

import okhttp3.Interceptor

class PlatformInterceptor(
    private val platformType: String,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain) = chain.request().newBuilder().header("X-Oqee-Platform", platformType).build().let(chain::proceed)
}
