/*
 * Shows an error screen built from an ApiException carried in the launching Intent. createIntent
 * stores the exception as an extra, and onCreate reads it back and maps its code to an ErrorInfo
 * holding a title, a description and a list of buttons. onCreate then hands that ErrorInfo to
 * presenter.view.showError, which fills the title and description views and adds one Button per
 * ErrorButton. Each button click runs that ErrorButton's action, which ends in closeAffinity,
 * openWifiSettings or logOff.
 */
package net.soldenia.android.ui.error

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

import app.base.PresenterSheetFragment

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import app.kotlin.internal.CommonUtils

import errors.ErrorButton
import errors.ErrorInfo
import errors.ErrorPresenter
import errors.ErrorView

import helpers.ActivityHelper

import net.soldenia.android.databinding.ActivityErrorBinding
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.ChannelEpgService

import text.StringOrResId as DisplayText

class ErrorActivity : PresenterSheetFragment<ErrorPresenter>(), ErrorView {

    companion object {
        private const val API_EXCEPTION_KEY = "API_EXCEPTION_KEY"

        /**
         * A null apiException is allowed: onCreate then finds no code and falls to the default
         * message. The putExtra(String, Serializable) overload is used, matching the
         * getSerializableExtra read in onCreate.
         */
        fun createIntent(context: Context, apiException: ApiException?): Intent =
            Intent(context, ErrorActivity::class.java)
                .putExtra(API_EXCEPTION_KEY, apiException)
    }

    /**
     * Created eagerly with this activity and returned unchanged by createPresenter, so the button
     * lambdas and the base class share one presenter.
     */
    var presenter: ErrorPresenter = ErrorPresenter(this)

    override fun createPresenter() = presenter
    private val binding: ActivityErrorBinding by viewBinding(ActivityErrorBinding::class.java, CreateMethod.INFLATE)

    /**
     * Reached from the log-off buttons for "closed_account", "no_tv_option" and "no_rights".
     */
    override fun logOff() {
        ActivityHelper.logOff(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The safe cast yields null when the extra is missing or holds another type, and a null
        // code selects the else branch.
        val apiException = intent.getSerializableExtra(API_EXCEPTION_KEY) as? ApiException
        Log.i("ErrorPresenter", "Get info for $apiException")

        // Picks the title, description and buttons matching the error code
        val info = when (apiException?.code) {
            "profile_not_found" -> ErrorInfo(
                DisplayText(R.string.error_unknown_profile_title),
                DisplayText(R.string.error_unknown_profile_description),
                listOf(
                    ErrorButton(labelStringId = android.R.string.ok) { presenter.view.closeAffinity() }
                )
            )
            "ERROR_NO_NETWORK" -> ErrorInfo(
                DisplayText(R.string.error_no_network),
                DisplayText(R.string.error_no_network_desc),
                listOf(
                    ErrorButton(labelStringId = android.R.string.ok) { presenter.view.closeAffinity() },
                    ErrorButton(labelStringId = R.string.error_no_network_settings) { presenter.view.openWifiSettings() },
                    ErrorButton(labelStringId = R.string.quit) { presenter.view.closeAffinity() }
                )
            )
            "suspended_account" -> {
                // This side effect runs each time onCreate reaches this branch, before the
                // ErrorInfo is built.
                CommonUtils.onSuspendedAccount()
                ErrorInfo(
                    DisplayText(R.string.error_suspended_account_title),
                    DisplayText(R.string.error_suspended_account),
                    listOf(
                        ErrorButton(labelStringId = android.R.string.ok) { presenter.view.closeAffinity() }
                    )
                )
            }
            "closed_account" -> ErrorInfo(
                DisplayText(R.string.error_account_title),
                DisplayText(R.string.error_closed_account),
                listOf(
                    ErrorButton(labelStringId = R.string.log_off) { presenter.view.logOff() }
                )
            )
            "npvr_denied" -> {
                // The !! cannot fail here, because matching a non-null code means apiException is
                // non-null. getLocalChannel may return null, in which case channel?.name passes
                // null as the title argument.
                val channel = ChannelEpgService.getLocalChannel(apiException!!.channelId)
                ErrorInfo(
                    DisplayText(R.string.error_nprv_denied_title, channel?.name),
                    DisplayText(R.string.error_nprv_denied_description),
                    listOf(
                        ErrorButton(labelStringId = android.R.string.ok) { presenter.view.closeAffinity() }
                    )
                )
            }
            "ERROR_NO_NETWORK_IPV6" -> ErrorInfo(
                DisplayText(R.string.error_no_network_ipv6),
                DisplayText(R.string.error_no_network_ipv6_desc),
                listOf(
                    ErrorButton(labelStringId = android.R.string.ok) { presenter.view.closeAffinity() },
                    ErrorButton(labelStringId = R.string.error_no_network_settings) { presenter.view.openWifiSettings() },
                    ErrorButton(labelStringId = R.string.quit) { presenter.view.closeAffinity() }
                )
            )
            "not_implemented" -> ErrorInfo(
                DisplayText(R.string.error_not_impl_title),
                DisplayText(R.string.error_not_impl_desc),
                listOf(
                    ErrorButton(labelStringId = R.string.error_not_impl_button_1) { presenter.view.closeAffinity() },
                    ErrorButton(labelStringId = R.string.error_not_impl_button_2) { presenter.view.closeAffinity() }
                )
            )
            "ERROR_CODE_INCOMPLETE_RECORD" -> ErrorInfo(
                DisplayText(apiException!!.message ?: ""),
                DisplayText(R.string.incomplete_record_description),
                listOf(
                    ErrorButton(labelStringId = R.string.incomplete_record_button) { presenter.view.closeAffinity() }
                )
            )
            "login_impossible" -> ErrorInfo(
                DisplayText(R.string.error_login_impossible),
                DisplayText(R.string.error_login_impossible_desc),
                listOf(
                    ErrorButton(labelStringId = android.R.string.ok) { presenter.view.closeAffinity() }
                )
            )
            "no_tv_option", "no_rights" -> ErrorInfo(
                DisplayText(R.string.error_freebox_subscription),
                DisplayText(R.string.error_no_tv_option),
                listOf(
                    ErrorButton(R.style.ButtonPrimary, R.string.log_off) { presenter.view.logOff() },
                    ErrorButton(labelStringId = R.string.quit) { presenter.view.closeAffinity() }
                )
            )
            "web_subscription_only" -> ErrorInfo(
                DisplayText(R.string.error_account_title),
                DisplayText(R.string.error_web_subscription_only),
                emptyList()
            )
            "config_is_null" -> ErrorInfo(
                DisplayText(R.string.default_error_title),
                DisplayText(R.string.default_error_desc),
                listOf(
                    ErrorButton(labelStringId = android.R.string.ok) { presenter.view.closeAffinity() }
                )
            )
            else -> ErrorInfo(
                DisplayText(R.string.default_error_title),
                DisplayText(R.string.default_error_desc),
                listOf(
                    ErrorButton(labelStringId = android.R.string.ok) { presenter.view.closeAffinity() }
                )
            )
        }
        // Goes through presenter.view rather than calling showError directly, in the same way as
        // the button actions.
        presenter.view.showError(info)
    }

    /**
     * The isFinishing check stops a second finishAffinity call, for example when two buttons are
     * tapped quickly.
     */
    override fun closeAffinity() {
        if (!isFinishing) {
            finishAffinity()
        }
    }

    /**
     * Builds the screen from an ErrorInfo: it sets the texts first, then appends the buttons in
     * list order.
     */
    override fun showError(info: ErrorInfo) {
        binding.titleView.text = info.title.resolve(this)

        // If description is null, INVISIBLE hides the text but keeps its space, so the button
        // positions stay the same. Every branch in onCreate passes a description.
        if (info.description != null) {
            binding.description.text = info.description.resolve(this)
            binding.description.visibility = View.VISIBLE
        } else {
            binding.description.visibility = View.INVISIBLE
        }

        // An empty list, as for "web_subscription_only", adds no buttons at all.
        info.buttons.forEach {
            // The fourth argument is a style resource applied on creation, and it falls back to
            // ButtonTertiary when buttonStyle is null. For "no_tv_option", log off gets
            // ButtonPrimary and quit gets ButtonTertiary.
            val button = Button(
                this,
                null,
                0,
                it.buttonStyle ?: R.style.ButtonTertiary
            )
            button.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
                .apply {
                    // getDimension returns pixels as a float, and toInt truncates it, so 12.75px
                    // becomes 12.
                    topMargin = button.resources.getDimension(R.dimen.small).toInt()
                }
            button.setText(it.labelStringId)
            button.textAlignment = View.TEXT_ALIGNMENT_CENTER
            button.ellipsize = TextUtils.TruncateAt.END
            // The listener's own parameter is named _, so `it` here still refers to the
            // ErrorButton from forEach.
            button.setOnClickListener { _ -> it.action() }
            binding.buttonsLayout.addView(button)
        }
    }

    /**
     * Opens the system Wi-Fi settings on top of this screen without finishing it, so the user
     * returns here afterwards.
     */
    override fun openWifiSettings() {
        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }
}
