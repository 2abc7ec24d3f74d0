package views

import android.widget.TextView
import androidx.core.view.isVisible

/** Sets the title of a settings row. */
fun TextView.setTitleText(title: CharSequence?) {
    text = title
}

/** Sets the subtitle of a settings row; a row without one hides the line. */
fun TextView.setSubtitleText(subtitle: CharSequence?) {
    text = subtitle
    isVisible = !subtitle.isNullOrEmpty()
}
