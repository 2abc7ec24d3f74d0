/*
 * Shows the unauthorized TV plan screen with two ways out. Leave closes the task's activities
 * through finishAffinity, and logout hands off to ActivityHelper.
 */
package net.soldenia.android.ui.error

import android.os.Bundle

import app.base.BaseActivity

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import helpers.ActivityHelper

import net.soldenia.android.databinding.ActivityUnauthorizedTvPlanBinding

class UnauthorizedTvPlanActivity : BaseActivity() {

    companion object

    private val binding: ActivityUnauthorizedTvPlanBinding by viewBinding(
        ActivityUnauthorizedTvPlanBinding::class.java, CreateMethod.INFLATE
    )

    /**
     * The binding is inflated lazily on first access, so setContentView must come before the
     * listeners read binding's views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // finishAffinity finishes this activity and every activity below it in the task that
        // shares its affinity.
        binding.leaveButton.setOnClickListener { finishAffinity() }
        // Logout goes through ActivityHelper.logOff, the same helper ErrorActivity uses
        // for its log-off buttons.
        binding.logoutButton.setOnClickListener { ActivityHelper.logOff(this) }
    }
}
