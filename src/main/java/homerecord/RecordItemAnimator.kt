package homerecord

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class RecordItemAnimator : DefaultItemAnimator() {

    /**
     * Header rows are never handed to the default add animation. Returning true reports that an
     * animation is pending.
     */
    override fun animateAdd(holder: RecyclerView.ViewHolder) = if (holder is TextViewHolder) {
        true
    } else {
        super.animateAdd(holder)
    }

    /**
     * Header rows also bypass the default remove animation.
     */
    override fun animateRemove(holder: RecyclerView.ViewHolder) = if (holder is TextViewHolder) {
        true
    } else {
        super.animateRemove(holder)
    }
}
