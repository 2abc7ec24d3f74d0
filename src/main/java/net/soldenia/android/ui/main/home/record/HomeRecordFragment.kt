/*
 * Hosts the recordings screen: a ViewPager with one tab per LibraryFragmentOrder entry, an add
 * button that opens recording suggestions, and a cast button. Each resume refreshes the records
 * through the presenter on its ioDispatcher. onRecordsUpdated, the RecordsListener callback, opens
 * a delete-suggestion dialog with the given list.
 */
package net.soldenia.android.ui.main.home.record

import config.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.base2.ViewCacheFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.material.tabs.TabLayoutMediator
import recording.delete2.RecordDeleteSuggestionDialog
import homerecord.HomeRecordPresenter
import homerecord.RecordPagerAdapter
import homerecord.RecordsListener
import homerecord.SuggestedRecordsLambda
import androidx.core.view.isVisible
import kotlinx.coroutines.launch
import net.soldenia.android.databinding.FragmentHomeRecordBinding
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.model.Record
import net.soldenia.core.services.player.googleanalytics.GAVideoSource
import analytics.Screen
import app.base.ScreenProvider

class HomeRecordFragment : ViewCacheFragment<HomeRecordPresenter>(R.layout.fragment_home_record), RecordsListener, ScreenProvider {

    internal val binding by viewBinding(FragmentHomeRecordBinding::class.java, CreateMethod.BIND)

    private lateinit var pagerAdapter: RecordPagerAdapter

    /**
     * Built once with this fragment as its listener; createPresenter hands back this same
     * instance.
     */
    private val presenter = HomeRecordPresenter(this)

    override fun getScreenInfo(): Screen? = null

    override fun createPresenter() = presenter

    override fun onResume() {
        super.onResume()

        CastButtonFactory.setUpMediaRouteButton(requireContext(), binding.castButton)

        // Runs on every resume, so each return to the screen reloads the records on the
        // presenter's ioDispatcher.
        presenter.launch(presenter.ioDispatcher) { presenter.refreshRecords() }

        AnalyticsTracker.getAnalytics().source = GAVideoSource.RECORDS
    }

    override fun onRecordsUpdated(recordings: List<Record>) {
        val dialog = RecordDeleteSuggestionDialog()
        // The list reaches the dialog through its arguments under the ARG_RECORDINGS key.
        dialog.arguments = bundleOf("ARG_RECORDINGS" to recordings)
        dialog.show(parentFragmentManager, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.addButton.setOnClickListener {
            SuggestedRecordsLambda(this).invoke()
        }

        // The first callback shows or hides the add button. The second opens the recording
        // suggestions.
        pagerAdapter = RecordPagerAdapter(
            this,
            { recording ->
                binding.addButton.isVisible = recording
            },
            SuggestedRecordsLambda(this)
        )

        binding.viewPager.apply {
            adapter = pagerAdapter
        }

        // Tab titles come from LibraryFragmentOrder by position, so the adapter's pages must
        // follow the enum order; a position past the last entry would throw.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = getString(LibraryFragmentOrder.values()[position].titleResId)
        }.attach()
    }
}
