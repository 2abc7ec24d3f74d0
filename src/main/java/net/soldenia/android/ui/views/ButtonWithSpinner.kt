/*
 * A framed button that swaps its title for a progress spinner while it loads. Setting loading
 * disables the view and switches which of the two children is visible. The overridden
 * setOnClickListener wraps any listener so that clicks are dropped while loading is true. When the
 * view comes from XML, the title text is read from the first styled attribute.
 */
package net.soldenia.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import net.soldenia.androidmobilf.R

class ButtonWithSpinner(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet, 0) {

    /** A flag indicating whether this view is in loading state or not
     * you won't get the listener once loading is set to true
     */
    var loading = false
        set(value) {
            field = value

            // Disabling the view also removes press feedback while the spinner is showing.
            isEnabled = !value

            findViewById<ProgressBar>(R.id.spinner).isVisible = value
            findViewById<TextView>(R.id.buttonTitle).isVisible = !value
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.button_with_spinner, this, true)
        context.theme.obtainStyledAttributes(attributeSet, R.styleable.ButtonWithSpinner, 0, 0).run {
            try {
                with(findViewById<TextView>(R.id.buttonTitle)) {
                    // getString returns null for an attribute that is not set, which leaves the
                    // title without text.
                    text = getString(0)
                }
            } finally {
                recycle()
            }
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // The wrapper reads loading at click time, not when the listener is set. A null listener
        // still installs the wrapper, so the view stays clickable.
        super.setOnClickListener { if (!loading) l?.onClick(it) }
    }
}
