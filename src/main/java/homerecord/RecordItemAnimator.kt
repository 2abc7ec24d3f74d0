package homerecord

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class RecordItemAnimator : DefaultItemAnimator() {

    /**
     * Header rows are never handed to the default add animation: they are reported finished at
     * once, with no animation pending.
     */
    override fun animateAdd(holder: RecyclerView.ViewHolder) = if (holder is TextViewHolder) {
        dispatchAddFinished(holder)
        false
    } else {
        super.animateAdd(holder)
    }

    /**
     * Header rows also bypass the default remove animation.
     */
    override fun animateRemove(holder: RecyclerView.ViewHolder) = if (holder is TextViewHolder) {
        dispatchRemoveFinished(holder)
        false
    } else {
        super.animateRemove(holder)
    }
}
