/*
 * Fetches the EPG with the repository's default timing and logs verbose markers around the call.
 */
package net.soldenia.core.services.providers

import android.util.Log
import net.soldenia.core.repository.model.Epg

private suspend fun ServicePlanProvider.loadEpg(): Epg? {
    Log.v("ServicePlanProvider", "Call getEpg")
    val epgs = servicePlanEpgRepositoryProvider().getEpg()
    Log.v("ServicePlanProvider", "Got getEpg response")

    return epgs
}
