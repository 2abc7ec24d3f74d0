package net.soldenia.core.services

import net.soldenia.core.repository.OqeeAuthToken
import net.soldenia.core.repository.RightsToken

object TokenService {
    val RightsToken =
        RightsToken(AuthService::getRightsToken, AuthService::onRightsTokenChanged)
    val OqeeAuthToken =
        OqeeAuthToken(AuthService::getOqeeAuthToken, AuthService::onOqeeAuthTokenChanged)

    fun getIfc(): String {
        // A missing payload or claim yields an empty string, never null.
        return RightsToken.payload?.getString("ifc") ?: ""
    }

    fun getIff(): String {
        return RightsToken.payload?.getString("iff") ?: ""
    }

    /**
     * Both tokens are invalidated together, so neither survives a reset alone.
     */
    fun invalidateAllTokens() {
        RightsToken.invalidate()
        OqeeAuthToken.invalidate()
    }
}
