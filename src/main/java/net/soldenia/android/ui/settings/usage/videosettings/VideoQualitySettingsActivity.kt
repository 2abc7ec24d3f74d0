/*
 * Lets the user choose one of three mobile video qualities and set two switches: applying the
 * quality on Wi-Fi and enforcing Widevine L3. onCreate binds each control to a callback that only
 * forwards the choice to the presenter, then asks the presenter to load the current settings.
 * State comes back through setVideoQuality and the two boolean setters. The three quality boxes
 * act as a radio group kept by hand, with selectedCheckBox remembering the checked box so the next
 * selection can uncheck it.
 */
package net.soldenia.android.ui.settings.usage.videosettings

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import analytics.Screen
import app.base.PresenterSheetFragment
import app.base.ScreenProvider
import app.image.VideoQuality
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import messages.ToastUtils
import net.soldenia.android.databinding.ActivityVideoQualitySettingsBinding
import net.soldenia.android.ui.settings.usage.views.VideoQualitySettingCheckBox
import settings.videoquality.ApplyQualityWithWifiRef
import settings.videoquality.IsWidevineEnforcedRef
import settings.videoquality.VideoQualitySettingsPresenter
import settings.videoquality.VideoQualityView
import net.soldenia.androidmobilf.R

class VideoQualitySettingsActivity : PresenterSheetFragment<VideoQualitySettingsPresenter>(), VideoQualityView, ScreenProvider {
    companion object

    private var viewModel: VideoQualitySettingsPresenter = VideoQualitySettingsPresenter(this)
    private val binding by viewBinding(ActivityVideoQualitySettingsBinding::class.java, CreateMethod.INFLATE)
    private val screen = Screen.SETTINGS_TV_QUALITY

    private var selectedCheckBox: VideoQualitySettingCheckBox? = null
    /**
     * Assigned in onCreate before loadCurrentSettings so that setVideoQuality finds its boxes.
     * Because the property is lateinit, reading it before that assignment throws.
     */
    private lateinit var videoQualitySettingCheckBoxes: List<VideoQualitySettingCheckBox>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        // A click only notifies the presenter. Within this class, the exclusive checked state
        // changes only in setVideoQuality.
        binding.qualityAuto.bind(VideoQuality.MOBILE_AUTO, R.string.activity_video_quality_settings_quality_auto_description) {
            viewModel.onVideoQualitySelected(it)
        }
        binding.qualityAverage.bind(VideoQuality.MOBILE_AVERAGE, R.string.activity_video_quality_settings_quality_average_description) {
            viewModel.onVideoQualitySelected(it)
        }
        binding.qualityMinimum.bind(
            VideoQuality.MOBILE_MINIMUM,
            R.string.activity_video_quality_settings_quality_minimum_description,
            R.string.settings_video_quality_eco_friendly_quality,
            ContextCompat.getDrawable(this, R.drawable.ic_eco_friendly)?.apply {
                // A drawable draws nothing until it has bounds, so the icon is sized to an 18 dp
                // square here.
                setBounds(
                    0,
                    0,
                    ToastUtils.dpToPx(this@VideoQualitySettingsActivity, 18f).toInt(),
                    ToastUtils.dpToPx(this@VideoQualitySettingsActivity, 18f).toInt()
                )
            }
        ) {
            viewModel.onVideoQualitySelected(it)
        }

        videoQualitySettingCheckBoxes =
            listOf(binding.qualityAuto, binding.qualityAverage, binding.qualityMinimum)

        // Roughly 87% opacity
        binding.ecoFriendlyDisclaimer.setTextColor(
            ColorUtils.setAlphaComponent(binding.ecoFriendlyDisclaimer.currentTextColor, 221)
        )

        // Each toggle wraps the presenter in a Ref object and invokes it with the new boolean
        // value.
        binding.qualityOnWifi.bind(
            R.string.activity_video_quality_settings_wifi,
            R.string.activity_video_quality_settings_wifi_description,
            R.string.settings_video_quality_with_wifi_enabled,
            R.string.settings_video_quality_with_wifi_disabled
        ) { applyQualityWithWifi ->
            ApplyQualityWithWifiRef(viewModel)(applyQualityWithWifi)
        }

        binding.enforceWidevineL3.bind(
            R.string.activity_video_quality_settings_l3_widewine,
            R.string.activity_video_quality_settings_l3_widewine_description,
            R.string.settings_video_quality_enforce_widevine_l3_enabled,
            R.string.settings_video_quality_enforce_widevine_l3_disabled
        ) { isWidevineEnforced ->
            IsWidevineEnforcedRef(viewModel)(isWidevineEnforced)
        }

        // Runs last so that every control is bound and the checkbox list exists when the current
        // values come back.
        viewModel.loadCurrentSettings()
    }

    /**
     * A quality that matches none of the three boxes leaves the view unchanged. Example: with Auto
     * checked and MOBILE_MINIMUM reported, Auto is unchecked, selectedCheckBox becomes Minimum and
     * Minimum is checked. Reporting the quality that is already checked just checks it again.
     */
    override fun setVideoQuality(videoQuality: VideoQuality) {
        videoQualitySettingCheckBoxes
            .find { checkBox -> checkBox.quality == videoQuality }
            ?.let { checkBox ->
                if (selectedCheckBox != checkBox) {
                    selectedCheckBox?.setChecked(false)
                    selectedCheckBox = checkBox
                }
                checkBox.setChecked(true)
            }
    }

    override fun setIsWidevineEnforced(isWidevineEnforced: Boolean) {
        binding.enforceWidevineL3.setChecked(isWidevineEnforced)
    }

    override fun setApplyQualityWithWifi(applyQualityWithWifi: Boolean) {
        binding.qualityOnWifi.setChecked(applyQualityWithWifi)
    }

    override fun createPresenter(): VideoQualitySettingsPresenter {
        return viewModel
    }

    override fun getScreenInfo(): Screen {
        return screen
    }
}
