/*
 * Adds the current profile's id as a header on each request, read from shared preferences at call
 * time. When no profile or id is stored, the request goes out unchanged.
 */
package net.soldenia.core.repository.interceptor

import net.soldenia.core.services.SharedPrefService
import okhttp3.Interceptor
import okhttp3.Response

class ProfileInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        return request.newBuilder().apply {
            with(SharedPrefService.readCurrentProfile()) {
                this?.id?.let {
                    addHeader("X-Oqee-Profile", it)
                }
            }
        }.build().let(chain::proceed)
    }
}
