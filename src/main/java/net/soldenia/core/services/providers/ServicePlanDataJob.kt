package net.soldenia.core.services.providers

import android.util.Log
import net.soldenia.core.repository.model.ServicePlan

/**
 * Null when the call fails; an exception from getServicePlan reaches the caller.
 */
private suspend fun ServicePlanProvider.loadServicePlan(): ServicePlan? {
    Log.v("ServicePlanProvider", "Call getServicePlan")
    val servicePlan = servicePlanChannelRepositoryProvider().getServicePlan()
    Log.v("ServicePlanProvider", "Got getServicePlan response")

    return servicePlan
}
