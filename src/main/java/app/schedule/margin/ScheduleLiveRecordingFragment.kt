package app.schedule.margin

import android.os.Bundle
import android.view.View
import app.image.VideoHeight
import app.ui.ViewHelpers
import app.ui.ViewHelpers.setTextOrHide
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import messages.showToast
import net.soldenia.android.databinding.FragmentScheduleLiveRecordingBinding
import net.soldenia.androidmobilf.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.ProgramData
import record.RecordFragment

/**
 * Schedules the recording of one program, with margins before and after it, in minutes.
 * The program comes in the arguments under "key_program_data".
 */
class ScheduleLiveRecordingFragment :
    RecordFragment<ScheduleLiveRecordingPresenter>(R.layout.fragment_schedule_live_recording) {
    private val viewBinding by viewBinding(FragmentScheduleLiveRecordingBinding::class.java)

    private val presenter = ScheduleLiveRecordingPresenter(this)

    var beforeMargin = 0
    var afterMargin = 15

    fun getBinding() = viewBinding

    fun buildMarginText(margin: Int): String = getString(R.string.minutes_format, margin)

    private fun getProgramData(): ProgramData? = arguments?.getParcelable("key_program_data")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val programData = getProgramData() ?: run {
            showToast(R.string.error_generic)
            activity?.finish()
            return
        }
        viewBinding.programTitle.setTextOrHide(programData.title)
        viewBinding.programSubtitle.setTextOrHide(programData.subtitle)
        programData.itemImg?.let { imgUrl ->
            ViewHelpers.loadImageWithTransform(viewBinding.programImage, FormattedImgUrl(imgUrl, VideoHeight.H200), 0)
        } ?: run { viewBinding.programImage.visibility = View.GONE }

        // Margins move by 5 minutes, from 0 to 60.
        val setBefore = MarginBeforeListener(this)
        val setAfter = MarginAfterListener(this)
        viewBinding.addBeforeMarginButton.setOnClickListener { setBefore((beforeMargin + 5).coerceAtMost(60)) }
        viewBinding.removeBeforeMarginButton.setOnClickListener { setBefore((beforeMargin - 5).coerceAtLeast(0)) }
        viewBinding.addAfterMarginButton.setOnClickListener { setAfter((afterMargin + 5).coerceAtMost(60)) }
        viewBinding.removeAfterMarginButton.setOnClickListener { setAfter((afterMargin - 5).coerceAtLeast(0)) }
        setBefore(beforeMargin)
        setAfter(afterMargin)
    }

    override fun createPresenter() = presenter

    override fun getProgramTitle(): String? = getProgramData()?.title

    /**
     * Schedules the program with the chosen margins. Does nothing when the program data is missing.
     */
    override fun refresh() {
        getProgramData()?.let { program ->
            presenter.launch { ScheduleLiveRecordingCoroutine(presenter, program, beforeMargin, afterMargin) }
        }
    }

    override fun onNpvrChoice(autoStop: Int) {
        presenter.launch { UpdateRecordQuotaCoroutine(autoStop, presenter) }
    }

    override fun clearViews() {
    }
}
