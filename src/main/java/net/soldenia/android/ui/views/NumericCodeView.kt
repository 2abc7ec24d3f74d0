/*
 * Lays out a row of four DigitView boxes for entering a numeric code. The digits are chained at
 * construction: each one's nextAction moves focus to the next digit, and each later digit links
 * back to the one before it. The last digit's nextAction passes the joined code to
 * codeCompleteCallback. playErrorAnimation shakes every digit sideways and disables it for the 600
 * ms the shake runs. deactivateDigits clears each digit's activated state and makes the row
 * unfocusable.
 */
package net.soldenia.android.ui.views

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import net.soldenia.androidmobilf.R
import pincode.DigitView

class NumericCodeView(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet, 0, 0) {

    private val digitSize = context.resources.getDimensionPixelSize(R.dimen.code_digit_size)
    private val digitMargin = context.resources.getDimensionPixelSize(R.dimen.xtra_small)

    val digits = mutableListOf<DigitView>()

    /** Gets called with the full code as a string */
    var codeCompleteCallback: ((String) -> Unit)? = null

    init {
        gravity = Gravity.CENTER_HORIZONTAL
        isFocusable = true
        for (i in 0 until 4) {
            DigitView(context).apply {
                layoutParams = LinearLayout.LayoutParams(digitSize, digitSize).apply {
                    marginStart = digitMargin
                    marginEnd = digitMargin
                }
                addView(this)
                // At this point digits holds only the earlier views, so lastOrNull is the previous
                // digit; the first digit has none and gets no previousDigit. Inside apply,
                // requestFocus belongs to the new digit, so the previous digit's nextAction moves
                // focus forward.
                digits.lastOrNull()?.let { previousDigit ->
                    previousDigit.nextAction = { requestFocus() }
                    this.previousDigit = previousDigit
                }
                digits.add(this)
            }
        }
        // This runs after the loop, and the last digit is the only one whose nextAction the loop
        // never set.
        digits.lastOrNull()?.nextAction = { codeCompleteCallback?.invoke(code) }
    }

    fun deactivateDigits() {
        digits.forEach { it.isActivated = false }
        isFocusable = false
    }

    fun playErrorAnimation() {
        digits.forEach { digit ->
            digit.isEnabled = false
            // The keyframes are pixel offsets that swing by 20, then 10, then 5 before returning
            // to 0, spread across the 600 ms duration.
            ValueAnimator.ofFloat(0f, -20f, 20f, -20f, 20f, -10f, 10f, -5f, 5f, 0f).apply {
                addUpdateListener { digit.translationX = it.animatedValue as Float }
                duration = 600
                interpolator = DecelerateInterpolator()
                start()
            }
            // The digit is re-enabled after the same 600 ms that the shake lasts.
            digit.postDelayed({ digit.isEnabled = true }, 600)
        }
    }

    /** Joins the typed digits into a string */
    val code: String
        get() = digits.joinToString("", transform = { it.digit })

    /** Submits the typed code as if its last digit had just been typed. */
    fun submitUserInputCode() {
        // The code is joined from all four digits in their current state, whether or not each one
        // has been filled.
        codeCompleteCallback?.invoke(code)
    }
}
