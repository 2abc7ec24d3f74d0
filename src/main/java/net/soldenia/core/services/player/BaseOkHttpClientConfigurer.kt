/*
 * Applies the shared HTTP client settings: a call timeout of 0, connect and read timeouts of 10,
 * and an interceptor that sets the user agent from AnalyticsTracker, followed by one that logs
 * errors.
 */
package net.soldenia.core.services.player

import config.AnalyticsTracker
import network.OkHttpClientBuilder
import network.HeaderInterceptor as UserAgentInterceptor
import net.soldenia.core.repository.interceptor.LogErrorInterceptor

object BaseOkHttpClientConfigurer : (OkHttpClientBuilder) -> Unit {
    override fun invoke(okHttpClient: OkHttpClientBuilder) {
        okHttpClient.apply {
            callTimeout = 0L
            connectTimeout = 10L
            readTimeout = 10L
            addInterceptors(listOf(UserAgentInterceptor(AnalyticsTracker.userAgent), LogErrorInterceptor()))
        }
    }
}
