/*
 * Supplies an Authorization header of the form "Bearer <token>", reading the value from
 * TokenService.oqeeAuthToken and logging a warning when that value is null.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.interceptor.TokenInterceptor
import net.soldenia.core.services.TokenService
import logging.logWarning as logWarn

object OqeeTokenInterceptor : TokenInterceptor(token = TokenService.oqeeAuthToken) {
    override fun getHeader(): Pair<String, String> {
        if (token.value == null) logWarn(
            "OqeeTokenInterceptor", "getHeader() token value is null"
        )
        return "Authorization" to "Bearer ${token.value}"
    }
}
