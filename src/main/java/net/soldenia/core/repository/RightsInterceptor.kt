/*
 * Supplies the rights-token header for the TokenInterceptor base, which is built over
 * TokenService.rightsToken.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.interceptor.TokenInterceptor
import net.soldenia.core.services.TokenService
import logging.logWarning

object RightsInterceptor : TokenInterceptor(TokenService.rightsToken) {

    override fun getHeader(): Pair<String, String?> {
            // A missing token is only logged; the pair is still returned with a null value.
            if (token.value == null) {
                logWarning(tag = "RightsInterceptor", message = "getHeader() token value is null")
            }

            return Pair("X-Fbx-Rights-Token", token.value)
        }
}
