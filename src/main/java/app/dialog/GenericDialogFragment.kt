/*
 * Shows a confirm/cancel dialog built from a DialogModel and reports the user's choice through the
 * fragment result API. newInstance packs the model, the caller's request key and the model's
 * payload into the arguments. onViewCreated fills the title, message and button texts from that
 * model. The confirm button, the cancel button and the back key all call sendResult. sendResult
 * publishes a bundle with the confirmation flag and the payload, and receivers read it back with
 * getConfirmation and getPayload.
 */
package app.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import net.soldenia.android.databinding.DialogGenericBinding
import net.soldenia.androidmobilf.R
import helpers.notNullPair

class GenericDialogFragment : DialogFragment(), View.OnClickListener {
    companion object {
        private const val KEY_ARG_DIALOG_TYPE = "key_arg_dialog_type"
        private const val KEY_ARG_REQUEST_KEY = "key_arg_request_key"
        private const val KEY_ARG_PAYLOAD = "key_arg_payload"
        private const val KEY_RESULT_ARG_CONFIRMATION = "key_result_arg_confirmation"
        private const val KEY_RESULT_ARG_PAYLOAD = "key_result_arg_payload"

        /**
         * The value comes back untyped, so the receiver casts it to whatever type the DialogModel
         * put in its payload.
         */
        fun getPayload(bundle: Bundle): Any? {
            return bundle.get(KEY_RESULT_ARG_PAYLOAD)
        }

        /**
         * A bundle without the flag reads as a refusal.
         */
        fun getConfirmation(bundle: Bundle): Boolean {
            return bundle.getBoolean(KEY_RESULT_ARG_CONFIRMATION, false)
        }

        /**
         * The payload is stored next to the model so sendResult can return it without reading the
         * model back.
         */
        fun newInstance(dialogType: DialogModel, requestKey: String?): GenericDialogFragment {
            val fragment = GenericDialogFragment()
            fragment.arguments =
                bundleOf(
                    KEY_ARG_DIALOG_TYPE to dialogType,
                    KEY_ARG_REQUEST_KEY to requestKey,
                    KEY_ARG_PAYLOAD to dialogType.payload
                )
            return fragment
        }
    }

    lateinit var binding: DialogGenericBinding

    /**
     * With no request key, nothing is published and the choice is dropped. The payload is passed
     * on as is, so it can be null.
     */
    fun sendResult(confirmation: Boolean) {
        val requestKey = arguments?.getString(KEY_ARG_REQUEST_KEY)
        if (requestKey != null) {
            val payload = arguments?.get(KEY_ARG_PAYLOAD)
            setFragmentResult(
                requestKey,
                bundleOf(
                    KEY_RESULT_ARG_CONFIRMATION to confirmation,
                    KEY_RESULT_ARG_PAYLOAD to payload
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_generic, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The fragment itself is the click listener for both buttons, and onClick tells them apart
        // by comparing views.
        binding = DialogGenericBinding.bind(view).apply {
            confirmButton.setOnClickListener(this@GenericDialogFragment)
            cancelButton.setOnClickListener(this@GenericDialogFragment)
        }

        val context = this.context
        // If the model has no title, the title view is hidden rather than left empty.
        notNullPair(context, arguments?.getParcelable<DialogModel>(KEY_ARG_DIALOG_TYPE))?.let { (c, dialog) ->
            dialog.titleContent
                ?.let { binding.genericDialogTitle.text = it.resolve(c) }
                ?: run { binding.genericDialogTitle.visibility = View.GONE }
            binding.messageView.text = dialog.descriptionContent.resolve(c)
            binding.confirmButton.text = dialog.positiveButton.resolve(c)
            binding.cancelButton.text = dialog.negativeButton.resolve(c)
        }
    }

    override fun onClick(v: View?) {
        // Every dialog button dismisses the dialog and then sends exactly one result. Clicks on
        // any other view are ignored.
        if (v == binding.confirmButton) {
            dismiss()
            sendResult(true)
        } else if (v == binding.cancelButton) {
            dismiss()
            sendResult(false)
        }
    }

    /**
     * The back key sends a refusal. Touching outside cannot close the dialog, so it never closes
     * without a result.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext()) {
            override fun onBackPressed() {
                super.onBackPressed()
                sendResult(false)
            }
        }.apply {
            setCanceledOnTouchOutside(false)
            window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // requestFeature has to be called before the dialog's content is set, so it is
                // called here, where the dialog is created.
                requestFeature(Window.FEATURE_NO_TITLE)
            }
        }
    }
}
