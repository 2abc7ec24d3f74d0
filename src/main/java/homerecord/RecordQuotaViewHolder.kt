/*
 * Holds the views of the recording-quota row in a RecyclerView. The progress bar, info text,
 * guideline and free-interval view are looked up once at construction and exposed for binding, and
 * the row's button forwards clicks to onAccessRecordClicked.
 */
package homerecord

import android.animation.ObjectAnimator
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidmobilf.R

class RecordQuotaViewHolder(view: View, onAccessRecordClicked: () -> Unit) :
    RecyclerView.ViewHolder(view) {
    companion object {
        /**
         * Identifies this row type among the adapter's view types.
         */
        const val VIEW_TYPE = 0
    }

    val quotaProgress: ProgressBar = itemView.findViewById(R.id.recordQuotaProgress)
    val quotaInfoText: TextView = itemView.findViewById(R.id.recordQuotaInfoText)
    val intervalGuideline: Guideline = itemView.findViewById(R.id.recordGuidelineInterval)
    val freeIntervalView: View = itemView.findViewById(R.id.recordFreeIntervalView)

    /**
     * Keeps a running animation reachable from the holder; it is null when there is none.
     */
    var animator: ObjectAnimator? = null

    init {
        itemView.findViewById<Button>(R.id.recordQuotaBtn)
            .setOnClickListener { onAccessRecordClicked() }
    }
}
