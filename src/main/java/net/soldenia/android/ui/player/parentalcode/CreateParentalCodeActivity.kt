/*
 * Shows a static screen explaining how to create a parental code. A close button leaves through
 * back navigation, and a second button is handed to a ClickDispatcher. The instruction text is
 * built once in onCreate as a spanned string whose second part is set in a bold font. The screen
 * returns no result to its caller.
 */
package net.soldenia.android.ui.player.parentalcode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import app.base.BaseActivity
import app.channel.ClickDispatcher
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.android.databinding.ActivityCreateParentalCodeBinding
import net.soldenia.androidmobilf.R
import android.text.style.TypefaceSpan

class CreateParentalCodeActivity : BaseActivity() {
    companion object {
        /**
         * The intent carries no extras, since the screen reads no input.
         */
        fun createIntent(context: Context): Intent {
            return Intent(
                context,
                CreateParentalCodeActivity::class.java
            )
        }
    }

    /**
     * The binding is inflated lazily on first access, so the setContentView call below is what
     * first creates the view tree.
     */
    private val binding by viewBinding<ActivityCreateParentalCodeBinding>(CreateMethod.INFLATE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.closeButton.setOnClickListener {
            onBackPressed()
        }
        // The code is created on the account's web page, which ClickDispatcher opens.
        binding.createCodeButton.setOnClickListener(ClickDispatcher(this, 7))

        // The two string resources are appended with no separator between them, so any spacing has
        // to come from the resources themselves.
        binding.instructionsView.text =
            buildSpannedString {
                append(getText(R.string.parental_code_instruction))
                val undefinedText = getText(R.string.parental_code_undefined)
                // When getFont yields null, typefaceSpan stays null as well, which selects the
                // bold branch below.
                val typeface = ResourcesCompat.getFont(applicationContext, R.font.open_sans_bold)
                val typefaceSpan = typeface?.let { TypefaceSpan(it) }
                // Falls back to a bold style when the custom font can't be loaded
                typefaceSpan?.let { inSpans(it) { append(undefinedText) } }
                    ?: bold { append(undefinedText) }
            }
    }
}
