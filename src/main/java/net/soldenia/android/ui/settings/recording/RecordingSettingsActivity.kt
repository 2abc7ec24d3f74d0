/*
 * Displays the user's recording-quota usage. onCreate inflates the layout, makes the toolbar's
 * navigation button close the screen and asks the presenter for the quota. The presenter replies
 * through onAction, which fills in and reveals the subtitle, progress bar and extra-hour text. The
 * presenter is created once with the screen and returned by createPresenter, so the quota request
 * and createPresenter share one instance.
 */
package net.soldenia.android.ui.settings.recording

import android.icu.text.SimpleDateFormat
import android.os.Bundle
import androidx.core.view.isVisible
import app.base.PresenterSheetFragment
import app.base.ScreenProvider
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ui.item.RecordQuotaData
import net.soldenia.android.databinding.ActivityRecordingSettingsBinding
import net.soldenia.androidmobilf.R
import recordingsettings.RecordingSettingsPresenter
import recordingsettings.RecordingSettingsView
import analytics.Screen
import java.util.Date
import java.util.Locale

class RecordingSettingsActivity : PresenterSheetFragment<RecordingSettingsPresenter>(), RecordingSettingsView, ScreenProvider {

    override fun getScreenInfo() = Screen.ONGOING_NPVR_USAGE

    private val binding by viewBinding(ActivityRecordingSettingsBinding::class.java, CreateMethod.INFLATE)

    private var presenter = RecordingSettingsPresenter(this)

    /**
     * Uses a two-digit day, month and year in the device locale, and formats only the current date
     * shown in the extra-hour text.
     */
    private val dateFormat = SimpleDateFormat("dd/MM/yy", Locale.getDefault())

    override fun onAction(data: RecordQuotaData) {
        binding.subtitle.text = getString(R.string.record_settings_subtitle, data.freeHours)
        binding.subtitle.isVisible = true

        val today: String = dateFormat.format(Date())

        binding.progressBar.updateProgress(data.recordingTime.toInt(), data.freeHours)

        binding.extraHourText.text = getString(R.string.record_settings_extra_hour,
            today, data.maxRecordingTime.toInt(), data.totalCost)
        binding.extraHourText.isVisible = true
    }

    override fun createPresenter(): RecordingSettingsPresenter = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        // The quota is requested last, after the content view is set, so the views that onAction
        // writes to are already on screen.
        presenter.getRecordQuota()
    }

    companion object
}
