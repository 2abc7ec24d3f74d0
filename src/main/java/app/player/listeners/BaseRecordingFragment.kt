/*
 * Implements the recording-quota callbacks by building a DialogModel for each case and showing it
 * through GenericDialogFragment. The limited-quota offer and the unlimited-quota offer share one
 * request key, so a single listener handles a confirmation from either. The quota-exceeded notice
 * uses its own key.
 */
package app.player.listeners

import app.base.PresenterFragment
import app.dialog.DialogModel
import app.dialog.GenericDialogFragment
import xd.NpvrQuotaPresenter
import xd.NpvrQuotaView

/**
 * Shared quota dialogs for recording screens, shown in the parent fragment manager where the
 * subclasses' setFragmentResultListener listens. Subclasses must listen for the request keys used
 * below.
 */
abstract class BaseRecordingFragment<T : NpvrQuotaPresenter> : PresenterFragment<T>, NpvrQuotaView {
    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    /**
     * The message values go in this order: current records, max records, current volume, max
     * volume. The volume is formatted to two decimals in the default locale, for example 3.456f
     * becomes "3.46".
     */
    override fun showLimitedQuota(ruleId: Int, currentRecords: Int, maxRecords: Int, currentVolume: Float, maxVolume: Int) {
        val message = listOf(currentRecords.toString(), maxRecords.toString(), "%.2f".format(currentVolume), maxVolume.toString())

        DialogModel.EnableNpvrDialog(ruleId, message).let {
            GenericDialogFragment.newInstance(it, "enable_npvr_dialog_request_key").show(parentFragmentManager, null)
        }
    }

    /**
     * This key is the same one the limited-quota dialog uses.
     */
    override fun showUnlimitedQuota(ruleId: Int, currentVolume: Int, duration: Float) {
        val message = listOf(currentVolume.toString(), "%.2f".format(duration))

        DialogModel.ActivateNpvrDialog(ruleId, message).let {
            GenericDialogFragment.newInstance(it, "enable_npvr_dialog_request_key").show(parentFragmentManager, null)
        }
    }

    override fun onQuotaExceeded() {
        DialogModel.NpvrLimitDialog().let {
            GenericDialogFragment.newInstance(it, "npvr_limit_reached_dialog_request_key").show(parentFragmentManager, null)
        }
    }

    /**
     * There is nothing to clear here, so subclasses override this when they hold views.
     */
    override fun clearViews() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
