/*
 * Shows a no-network screen that Back cannot dismiss. The retry button is the only control wired
 * here, and its click handling is left to ClickDispatcher.
 */
package net.soldenia.android.ui.error

import android.os.Bundle

import app.base.BaseActivity

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import net.soldenia.android.databinding.ActivityNoNetworkErrorBinding
import ui.listener.ClickDispatcher

class NoNetworkErrorActivity : BaseActivity() {

    companion object

    private val binding by viewBinding(ActivityNoNetworkErrorBinding::class.java, CreateMethod.INFLATE)

    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // ClickDispatcher is given this activity and the value 2, and the click outcome is decided
        // inside it.
        binding.retry.setOnClickListener(ClickDispatcher(this, 2))
    }
}
