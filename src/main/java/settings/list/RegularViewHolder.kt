/*
 * Holder for title-and-subtitle setting rows: it registers the click callback once at creation and
 * refreshes both texts on every bind.
 */
package settings.list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.android.ui.settings.menu.SettingMenu
import net.soldenia.androidmobilf.R
import app.recycler.setOnItemClickListener
import app.ui.ViewHelpers.setTextOrHide

internal open class RegularViewHolder(
    view: View,
    onClick: (Int) -> Unit,
) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = itemView.findViewById(R.id.setting_title)
    val subtitleView: TextView = itemView.findViewById(R.id.setting_subtitle)

    init {
        setOnItemClickListener(onClick)
    }

    fun bindMenu(menu: SettingMenu) {
        val context = itemView.context
        titleView.setTextOrHide(menu.title?.invoke()?.resolve(context))
        // Unlike the title provider, the subtitle provider receives the context; a missing
        // provider or result passes null to setTextOrHide.
        subtitleView.setTextOrHide(menu.subTitle?.invoke(context)?.resolve(context))
    }
}
