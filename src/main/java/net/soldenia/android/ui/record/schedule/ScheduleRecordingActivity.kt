/*
 * Hosts a recording-schedule screen that shows one of two fragments, chosen from the launching
 * intent. A ProgramData extra selects the live-recording fragment; failing that, a
 * ChannelSuggestion extra selects the channel-recording fragment. The companion factories each
 * build an intent carrying one of those extras. The activity holds no state of its own: confirm
 * forwards to whichever attached fragment implements Refreshable, and cancel or navigation just
 * finish.
 */
package net.soldenia.android.ui.record.schedule

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import app.schedule.margin.ScheduleLiveRecordingFragment
import app.suggestion.Suggestion
import app.ui.BundleBuilder
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import messages.ToastUtils
import net.soldenia.android.databinding.ActivityScheduleRecordingBinding
import net.soldenia.androidmobilf.R
import net.soldenia.core.model.ProgramData
import recording.schedule.ScheduleChannelRecordingFragment
import record.Refreshable

class ScheduleRecordingActivity : BaseActivity() {

  private val binding by viewBinding(ActivityScheduleRecordingBinding::class.java, CreateMethod.INFLATE)

  /**
   * Read from the intent extras on every access rather than cached; null when the extra is absent
   * or there are no extras.
   */
  private val programData: ProgramData?
    get() = intent.extras?.getParcelable<ProgramData>(EXTRA_KEY_PROGRAM_DATA)

  private val channelData: Suggestion.ChannelSuggestion?
    get() = intent.extras?.get(EXTRA_KEY_CHANNEL_DATA) as? Suggestion.ChannelSuggestion

  /**
   * Returns the first attached fragment implementing Refreshable, or null. It serves both to
   * detect a fragment already restored after recreation and as the target of the confirm button.
   */
  fun findScheduleFragment(): Refreshable? {
    return supportFragmentManager.fragments.filterIsInstance<Refreshable>().firstOrNull()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)

    binding.toolbar.setNavigationOnClickListener { finish() }
    binding.cancelButton.setOnClickListener { finish() }
    // If no Refreshable fragment is attached yet, the safe call makes confirm a no-op.
    binding.confirmButton.setOnClickListener { findScheduleFragment()?.refresh() }

    // Only add the fragment once; it survives configuration changes
    if (findScheduleFragment() == null) {
      // Program data takes precedence, so an intent carrying both extras shows the live-recording
      // fragment and ignores the channel.
      val fragment = programData?.let {
        ScheduleLiveRecordingFragment().apply {
          arguments = BundleBuilder.bundleOf(
            Pair("key_program_data", it)
          )
        }
      } ?: channelData?.let {
        ScheduleChannelRecordingFragment().apply {
          arguments = BundleBuilder.bundleOf(
            Pair("key_channel_data", it)
          )
        }
      } ?: run {
        // Reached only when neither extra resolves; the return after finish() keeps the fragment
        // transaction below from running with no fragment.
        ToastUtils.showToast(
          this,
          "Must have either a program data or a channel ID in Intent."
        )
        finish()
        return
      }
      supportFragmentManager
        .beginTransaction()
        .add(R.id.scheduleRecordingFragmentContainer, fragment)
        .commit()
    }
  }

  companion object {

    private const val EXTRA_KEY_PROGRAM_DATA = "extra_key_program_data"
    private const val EXTRA_KEY_CHANNEL_DATA = "extra_key_channel_data"

    /**
     * Passing null data stores a null extra, so onCreate finds no program and, with no channel
     * extra either, shows the toast and finishes.
     */
    fun createProgramIntent(context: Context?, data: ProgramData?): Intent {
      return Intent(context, ScheduleRecordingActivity::class.java)
        .putExtra(EXTRA_KEY_PROGRAM_DATA, data)
    }

    /**
     * Alias that builds the same intent as createProgramIntent.
     */
    fun newIntent(context: Context?, data: ProgramData?): Intent = createProgramIntent(context, data)

    /**
     * Alias that builds the same intent as createChannelIntent.
     */
    fun createSuggestionIntent(context: Context?, channelData: Suggestion.ChannelSuggestion): Intent =
      createChannelIntent(context, channelData)

    fun createChannelIntent(
      context: Context?,
      channelData: Suggestion.ChannelSuggestion
    ): Intent {
      return Intent(context, ScheduleRecordingActivity::class.java)
        .putExtra(EXTRA_KEY_CHANNEL_DATA, channelData)
    }
  }
}
