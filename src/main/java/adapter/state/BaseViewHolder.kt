package adapter.state

import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of a line containing a nested RecyclerView, whose layout manager state can be restored.
 */

abstract class BaseViewHolder<LM : RecyclerView.LayoutManager>(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    abstract fun getRecyclerView(): RecyclerView
    abstract fun getLayoutManager(): LM

    fun restoreState(parcelable: Parcelable?) {
        // Null means nothing was saved, so the nested list keeps its current position.
        if (parcelable == null) return
        // Posted so the state is applied after the current binding has finished.
        getRecyclerView().post { getLayoutManager().onRestoreInstanceState(parcelable) }
    }

}
