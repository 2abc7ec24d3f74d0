/*
 * Shows suggested recordings as swipeable pages with a tab strip. SuggestedRecordsPagerAdapter
 * supplies the pages, and each tab's title is looked up from SuggestedRecordsTab by position.
 */
package net.soldenia.android.ui.record.suggested

import android.os.Bundle
import app.base.BaseActivity
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.tabs.TabLayoutMediator
import net.soldenia.android.databinding.ActivitySugggestedRecordsBinding
import suggested.SuggestedRecordsPagerAdapter

class SuggestedRecordsActivity : BaseActivity() {

  private val binding: ActivitySugggestedRecordsBinding by viewBinding(
      ActivitySugggestedRecordsBinding::class.java, CreateMethod.INFLATE)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    setSupportActionBar(binding.toolbar)

    binding.toolbar.setNavigationOnClickListener { finish() }

    // The adapter must be set before TabLayoutMediator.attach(), which throws if the pager has no
    // adapter.
    binding.pager.adapter = SuggestedRecordsPagerAdapter(this)

    // Tab position indexes the enum directly, so titles follow declaration order and the adapter
    // must not report more pages than there are enum entries.
    val tabs = SuggestedRecordsTab.values()
    TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
        tab.text = getString(tabs[position].titleTextResId)
      }.attach()
  }

}
