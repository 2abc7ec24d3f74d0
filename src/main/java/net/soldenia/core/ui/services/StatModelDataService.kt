package net.soldenia.core.ui.services

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import net.soldenia.core.model.StatDataModel
import net.soldenia.stats.StatsManager

/*
 * Forwards the source data of a stat hit to StatsManager and clears it on resume.
 */
class StatModelDataService : LifecycleObserver {

    /**
     * Sets the variant, then the element source data, on the shared StatsManager object.
     */
    fun recordStatHit(hit: StatDataModel) {
        StatsManager.let {
            it.setVariantId(hit.variant)
            it.setElementSourceData(
                hit.source,
                hit.column,
                hit.rank,
                hit.line
            )
        }
    }

    /**
     * Runs on each ON_RESUME of the lifecycle this observer is added to, dropping earlier model
     * data.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        StatsManager.clearModelData()
    }
}
