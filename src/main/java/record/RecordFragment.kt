/*
 * Shared base for recording screens that reacts to presenter results: a saved recording, API
 * errors and data reloads. It also handles confirmations from two dialogs whose result listeners
 * are registered in onViewCreated. Subclasses provide clearViews, which runs after the view is
 * destroyed, and onNpvrChoice, which receives the choice from a confirmed enable dialog. They also
 * provide getProgramTitle, which fills the denial dialog's title. A successful data result
 * triggers the subclass's refresh.
 */
package record

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.base.ScreenProvider
import app.dialog.DialogModel
import app.dialog.GenericDialogFragment
import app.player.listeners.BaseRecordingFragment
import app.ui.BundleBuilder
import common.CommonUtils
import messages.showToast
import com.google.firebase.analytics.ktx.analytics
import messages.ToastUtils
import net.soldenia.android.ui.record.schedule.ScheduleRecordingActivity
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.ApiException
import xd.NpvrQuotaPresenter
import analytics.Screen

abstract class RecordFragment<Presenter : NpvrQuotaPresenter>(layoutId: Int) :
    BaseRecordingFragment<Presenter>(layoutId), Refreshable, RecordView, ScreenProvider {

    abstract override fun clearViews()

    val recordType: Screen
        get() = Screen.RECORD

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    abstract fun onNpvrChoice(autoStop: Int)

    override fun onRecordingSaved(incomplete: Boolean) {
        // Nothing happens, not even the toast, when no activity is attached or the host is not a
        // ScheduleRecordingActivity.
        activity?.let { activity ->
            activity as? ScheduleRecordingActivity ?: return

            ToastUtils.showToast(
                activity,
                if (incomplete) R.string.incomplete_record_description else R.string.recording_manual_success
            )

            // Each saved recording sets this Firebase Analytics user property to "true".
            com.google.firebase.ktx.Firebase.analytics
                .setUserProperty("oqee_npvr_user", "true")

            // RESULT_OK tells whoever started the schedule screen that a recording was made before
            // the activity closes.
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        BundleBuilder.registerResultListener(
            this,
            "enable_npvr_dialog_request_key"
        ) { requestKey, bundle ->
            if (requestKey == "enable_npvr_dialog_request_key" && GenericDialogFragment.getConfirmation(
                    bundle
                )
            ) {
                // Only a confirmed dialog with a non-null payload reaches onNpvrChoice, and the
                // payload is read as the Int auto-stop value.
                GenericDialogFragment.getPayload(bundle)?.let {
                    onNpvrChoice(it as Int)
                }
            }
        }

        BundleBuilder.registerResultListener(
            this,
            "npvr_limit_reached_dialog_request_key"
        ) { requestKey, bundle ->
            if (requestKey == "npvr_limit_reached_dialog_request_key" && GenericDialogFragment.getConfirmation(
                    bundle
                )
            ) {
                // If the fragment has no context by then, the library tab is not opened.
                context?.let { net.soldenia.android.ui.main.MainActivity.openLibraryTab(it) }
            }
        }
    }

    abstract fun getProgramTitle(): String?

    override fun onApiError(apiException: ApiException) {
        var error: Int? = null
        // Only the npvr_denied code gets a dialog naming the program, and error stays null on that
        // path, so no toast follows. Every other code is mapped to a string resource and shown as
        // a toast.
        if (apiException.code == "npvr_denied") {
            // A null program title appears as an empty string in the dialog title.
            val programTitle: CharSequence = getProgramTitle().orEmpty()
            DialogModel.ErrorNprvDialog(getString(R.string.error_nprv_denied_title, programTitle))
                .also {
                    GenericDialogFragment().apply {
                        arguments = BundleBuilder.bundleOf(
                            "key_arg_dialog_type" to it,
                            "key_arg_request_key" to "",
                            "key_arg_payload" to it.payload
                        )
                    }.show(parentFragmentManager, null)
                }
        } else {
            error = CommonUtils.getErrorStringRes(apiException)
        }
        error?.let {
            showToast(it)
        }
    }

    override fun onDataResult(success: Boolean) {
        if (success) {
            // A failed data result only shows a generic toast and does not refresh.
            refresh()
        } else {
            showToast(R.string.error_generic)
        }
    }

    override fun getScreenInfo(): Screen = recordType
}
