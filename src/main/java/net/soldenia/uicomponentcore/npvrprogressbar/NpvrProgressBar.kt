package net.soldenia.uicomponentcore.npvrprogressbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import net.soldenia.uicomponentcore.databinding.NpvrProgressBarBinding

/**
 * The recording quota bar: the hours recorded on a scale of 0 to 500 hours, marked at 10, 100,
 * 200, 300, 400 and 500.
 */
class NpvrProgressBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val binding = NpvrProgressBarBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.npvrProgressBar.max = MAX_HOURS
        // The bar shows the quota; it is not a control.
        binding.npvrProgressBar.isEnabled = false
    }

    /** Shows [recordingTime] hours recorded, of which [freeHours] come free. */
    fun updateProgress(recordingTime: Int, freeHours: Int) {
        binding.npvrProgressBar.progress = recordingTime.coerceIn(0, MAX_HOURS)
        binding.npvrProgressBar.secondaryProgress = freeHours.coerceIn(0, MAX_HOURS)
        binding.npvrProgressBarValue.text = "$recordingTime h / $freeHours h"
    }

    private companion object {
        const val MAX_HOURS = 500
    }
}
