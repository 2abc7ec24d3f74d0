package net.soldenia.android.ui.settings.menu

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import kotlinx.android.parcel.Parcelize
import net.soldenia.androidmobilf.R

/**
 * One layout serves three prompts; the ARG_TYPE_PROFILE_DIALOG argument picks the message, the
 * confirm label and which listener callback the confirm button fires.
 */
class ProfileConfirmDialogFragment : DialogFragment() {

    /**
     * The activity that creates an instance of this dialog fragment must
     * implement this interface in order to receive event callbacks.
     */
    interface ProfileDialogListener {
        fun onCancelRequested(dialog: ProfileConfirmDialogFragment)
        fun onDeleteConfirmed(dialog: ProfileConfirmDialogFragment)
        fun onSwitchConfirmed(dialog: ProfileConfirmDialogFragment)
        fun onOneProfileDismissed(dialog : ProfileConfirmDialogFragment)
    }

    // Use this instance of the interface to deliver action events
    @JvmField var listener: ProfileDialogListener? = null

    // Override the Fragment.onAttach() method to instantiate the ProfileDialogListener
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time if the host does not implement the listener, so clicks are never
        // silently dropped later; the rethrown exception names the context.
        try {
            // Instantiate the ProfileDialogListener so we can send events to the host
            listener = context as ProfileDialogListener
        } catch (e: ClassCastException) {
            // The context doesn't implement the interface, throw exception
            throw ClassCastException("$context must implement ProfileDialogListener")
        }
    }

    /**
     * Parcelable so the type can be stored in the arguments Bundle and read back with
     * getParcelable.
     */
    @Parcelize
    enum class ProfileDialogType : Parcelable {
        CHANGE_PROFILE,
        DELETE_PROFILE,
        ONE_PROFILE_ACTIVE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.dialog_delete_profile_confirm, container, false).also {
        // dialog is null when the fragment is not shown as a dialog. Touching outside never
        // dismisses it; the user must press a button.
        dialog?.apply {
            setCanceledOnTouchOutside(false)
            window?.let {
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                it.requestFeature(Window.FEATURE_NO_TITLE)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Cancel is wired for every type, including a missing or unknown one.
        view.findViewById<Button>(R.id.deleteProfileCancel).setOnClickListener {
            listener?.onCancelRequested(this)
        }
        when (arguments?.getParcelable<ProfileDialogType>("ARG_TYPE_PROFILE_DIALOG")) {
            ProfileDialogType.CHANGE_PROFILE -> {
                view.findViewById<TextView>(R.id.deleteProfileDialogMessage).text =
                    getString(R.string.dialog_profile_switch_message)
                view.findViewById<Button>(R.id.deleteProfileConfirm).setOnClickListener {
                    listener?.onSwitchConfirmed(this)
                }
            }
            // Only the delete prompt relabels the confirm button; the other types keep the
            // layout's label.
            ProfileDialogType.DELETE_PROFILE -> {
                view.findViewById<TextView>(R.id.deleteProfileDialogMessage).text = getString(R.string.dialog_profile_delete_message)
                view.findViewById<Button>(R.id.deleteProfileConfirm).text = getString(R.string.dialog_profile_delete_button_confirm)
                view.findViewById<Button>(R.id.deleteProfileConfirm).setOnClickListener {
                    listener?.onDeleteConfirmed(this)
                }
            }
            // requireView() returns the same view as the parameter here, because onCreateView has
            // already returned it.
            ProfileDialogType.ONE_PROFILE_ACTIVE -> {
                requireView().findViewById<TextView>(R.id.deleteProfileDialogMessage).text =
                    getString(R.string.dialog_profile_one_profile_message)
                requireView().findViewById<Button>(R.id.deleteProfileConfirm).setOnClickListener {
                    listener?.onOneProfileDismissed(
                        this
                    )
                }
            }
            else -> Log.e(
                "ProfileConfirmDialogFragment",
                "onViewCreated: unhandled type ${arguments?.getParcelable<Parcelable>("ARG_TYPE_PROFILE_DIALOG")}"
            )
        }
    }
}
