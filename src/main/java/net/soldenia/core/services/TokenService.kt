/*
 * Holds the two tokens as shared single instances wrapping AuthService accessors, reads claims
 * from the rights token payload and invalidates both together.
 */
package net.soldenia.core.services

import net.soldenia.core.repository.OqeeAuthToken
import net.soldenia.core.repository.RightsToken

object TokenService {
    /**
     * JvmName keeps the generated Java getter from clashing with the explicit getRightsToken
     * function below.
     */
    @get:JvmName("rightsToken")
    val rightsToken =
        RightsToken(AuthService::getRightsToken, AuthService::onRightsTokenChanged)
    @get:JvmName("oqeeAuthToken")
    val oqeeAuthToken =
        OqeeAuthToken(AuthService::getOqeeAuthToken, AuthService::onOqeeAuthTokenChanged)

    fun getRightsToken() = rightsToken

    fun getOqeeAuthToken() = oqeeAuthToken

    fun getIfc(): String {
        return rightsToken.payload?.getString("ifc") ?: ""
    }

    fun getIff(): String {
        return rightsToken.payload?.getString("iff") ?: ""
    }

    fun invalidateAllTokens() {
        rightsToken.invalidate()
        oqeeAuthToken.invalidate()
    }
}
