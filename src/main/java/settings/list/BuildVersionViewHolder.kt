/*
 * Fills a build version row with a fixed version string and matching spoken description; a
 * non-TextView view is left untouched.
 */
package settings.list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidmobilf.R

internal class BuildVersionViewHolder(
    view: View,
) : RecyclerView.ViewHolder(view) {
    init {
        if (view is TextView) {
            view.text = "1.0.43"
            view.contentDescription =
                view.resources.getString(R.string.settings_build_version, "1.0.43")
        }
    }
}
