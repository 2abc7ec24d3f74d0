/*
 * Regular setting row plus a progress spinner view; title, subtitle and clicks are inherited.
 */
package settings.list

import android.view.View
import android.widget.ProgressBar
import net.soldenia.androidmobilf.R

internal class SpinnerViewHolder(
    view: View,
    onClick: (Int) -> Unit,
) : RegularViewHolder(view, onClick) {
    val spinner: ProgressBar = itemView.findViewById(R.id.setting_spinner)
}
