/*
 * Shows a login screen whose login button reveals a WebView and loads an OAuth page, while a
 * subscribe button goes straight to MainActivity. Each URL the WebView navigates to is passed to
 * LoginPresenter, which is built with this activity as its LoginView, and the LoginView callbacks
 * here turn outcomes into screen changes: success restarts into MainActivity, an ApiException
 * opens the error screen. When there is no network, or a page fails on host lookup, the WebView is
 * blanked and a no-network screen is launched; a RESULT_OK from it retries the page. Back presses
 * step through WebView history, then hide the WebView, then leave.
 */
package net.soldenia.android.ui.login

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.contract.ActivityResultContracts
import app.base.PresenterSheetFragment
import app.ui.login.LoginPresenter
import app.ui.login.LoginView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import config.CoreConfig
import net.soldenia.android.databinding.ActivityLoginBinding
import net.soldenia.android.ui.error.ErrorActivity
import net.soldenia.android.ui.error.NoNetworkErrorActivity
import net.soldenia.android.ui.error.UnauthorizedTvPlanActivity
import net.soldenia.android.ui.main.MainActivity
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.player.googleanalytics.GAEventHelper

class LoginActivity : PresenterSheetFragment<LoginPresenter>(), LoginView {

    companion object {
        private const val TAG = "LoginActivity"
    }

    /**
     * One instance is created with the activity and returned by createPresenter, so the WebView
     * client and loadOAuthPage use the same presenter that the base class receives.
     */
    private var presenter = LoginPresenter(this)
    override fun createPresenter(): LoginPresenter = presenter

    private val binding by viewBinding(ActivityLoginBinding::class.java, CreateMethod.INFLATE)

    /**
     * The TV plan screen is started without finishing this one, so back returns to the login
     * screen.
     */
    override fun onConnectionChecked() {
        startActivity(Intent(this, UnauthorizedTvPlanActivity::class.java))
    }

    /**
     * restartToMainActivity clears the whole task, so this screen is not left behind after login.
     */
    override fun onLoginSuccess() {
        GAEventHelper.onLoginEvent("oauth")
        MainActivity.restartToMainActivity(this)
    }

    private val webViewClient = object : WebViewClient() {
        @Suppress("OVERRIDE_DEPRECATION")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            Log.i(TAG, "WebView URL loaded : $url")

            if (isFinishing) {
                Log.i(TAG, "WebView host was dead. Then doing nothing")
                return false
            }
            return presenter.shouldOverrideUrlLoading(url)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            // Only a failed host lookup counts as no network. A null error gives a null code,
            // falls into the else branch and is logged with null code and description.
            when (error?.errorCode) {
                WebViewClient.ERROR_HOST_LOOKUP -> showNoNetworkError()
                else -> {
                    Log.e(TAG, "[onReceivedError] WebView caught unsupported error with code: <${error?.errorCode}> and desc: <${error?.description}>")
                    super.onReceivedError(view, request, error)
                }
            }
        }
    }

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity starts. Any result other than RESULT_OK leaves the WebView on
     * about:blank.
     */
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            loadOAuthPage()
        }
    }

    override fun onLoginError(exception: ApiException) {
        // The error screen replaces this activity, so back does not return to the failed login.
        startActivity(ErrorActivity.createIntent(this, exception))
        finish()
    }

    private fun showNoNetworkError() {
        // Stopping and loading about:blank hides the failed page; this blank history entry is the
        // one onBackPressed refuses to go back to.
        binding.webview.stopLoading()
        binding.webview.loadUrl("about:blank")
        activityLauncher.launch(Intent(this, NoNetworkErrorActivity::class.java))
    }

    fun loadOAuthPage() {
        // Connectivity is checked on every call, including retries from the no-network screen.
        if (presenter.isNetworkAvailable()) {
            binding.webview.loadUrl(CoreConfig.url("https://api.tvprovider.example/api/v1/user/oauth_provider/"))
        } else {
            showNoNetworkError()
        }
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onBackPressed() {
        val webviewCanGoBack : Boolean = with(binding.webview) {
            val webHistoryList = copyBackForwardList()
            if (canGoBack()) {
                val previousIndex = webHistoryList.currentIndex - 1
                // Index 0 is checked as well, so a blank first entry is not gone back to. Example:
                // history [oauth, about:blank, oauth] at index 2 gives previous index 1, which is
                // about:blank, so the WebView is hidden instead.
                val previousItem = if (previousIndex >= 0) {
                    webHistoryList.getItemAtIndex(previousIndex)
                } else {
                    null
                }
                // When previousIndex is negative, previousItem is null and null is not equal to
                // "about:blank", so this yields true and goBack is still tried.
                previousItem?.url != "about:blank"
            } else {
                false
            }
        }
        if (webviewCanGoBack) {
            binding.webview.goBack()
            return
        }

        // Second stage: a visible WebView is hidden to show the buttons again. Only when there is
        // no history to step back through and the WebView is already hidden does the default back
        // run.
        with(binding.webview) {
            if (visibility == View.VISIBLE) {
                visibility = View.GONE
                return
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.loginButton.setOnClickListener(::onLoginClick)
        binding.subscribeButton.setOnClickListener(::onSubscribeClick)

        // The client is attached here in onCreate, before any page can load, because loadUrl is
        // only reached from a button click or a retry.
        binding.webview.webViewClient = webViewClient
        binding.webview.settings.apply {
            javaScriptEnabled = true
        }
    }

    private fun onSubscribeClick(@Suppress("UNUSED_PARAMETER") view: View) {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP with NEW_TASK brings up MainActivity, and finish removes the login screen, so
        // back from MainActivity does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    private fun onLoginClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // The WebView is made visible before loading, so a no-network path still leaves it shown,
        // holding about:blank.
        binding.webview.visibility = View.VISIBLE
        loadOAuthPage()
    }
}
