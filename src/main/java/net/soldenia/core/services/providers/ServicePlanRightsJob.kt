/*
 * Loads the user's rights from AuthService and logs verbose markers before and after the call.
 */
package net.soldenia.core.services.providers

import android.util.Log
import net.soldenia.core.services.AuthService

private suspend fun ServicePlanProvider.loadRights(): Set<String> {
    Log.v("ServicePlanProvider", "Call getRights")
    val rights = AuthService.getRights()
    Log.v("ServicePlanProvider", "Got getRights response")

    return rights
}
