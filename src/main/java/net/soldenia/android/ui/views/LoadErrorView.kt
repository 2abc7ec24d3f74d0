/*
 * Shows an error message and a retry button, inflated from a layout and stacked vertically with
 * horizontal padding. The message and the button label can come from XML attributes at inflation.
 * Later the message can be replaced through errorText, which resolves a string or resource against
 * the context. The retry button calls whatever doOnRetry holds at the moment of the click.
 */
package net.soldenia.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import net.soldenia.androidmobilf.R
import text.StringOrResId as StringOrResource

/**
 * An error message with a retry button
 */
class LoadErrorView(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet, 0, 0) {

    var errorText: StringOrResource? = null
        set(value) {
            field = value

            // Assigning null stores null but leaves the message already on screen unchanged.
            if (value != null) {
                findViewById<TextView>(R.id.errorViewMessage).text =
                    value.resolve(context)
            }
        }

    var doOnRetry: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.load_error_view, this, true)

        orientation = VERTICAL
        resources.getDimensionPixelSize(R.dimen.small).let { smallSize ->
            setPaddingRelative(smallSize, 0, smallSize, 0)
        }

        findViewById<Button>(R.id.errorViewRetryButton).setOnClickListener {
            // doOnRetry is read at click time, so it may be assigned after construction; while it
            // is null a click does nothing.
            doOnRetry?.invoke()
        }

        context.theme.obtainStyledAttributes(attributeSet, R.styleable.LoadErrorView, 0, 0).run {
            try {
                // An attribute that is not set returns null, which keeps the text from the layout.
                getText(0)?.let { errorText ->
                    findViewById<TextView>(R.id.errorViewMessage).text = errorText
                }
                getText(1)?.let { retryLabel ->
                    findViewById<Button>(R.id.errorViewRetryButton).text = retryLabel
                }
            } finally {
                recycle()
            }
        }
    }
}
