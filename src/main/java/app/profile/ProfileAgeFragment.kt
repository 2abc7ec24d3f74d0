/*
 * Lets the user pick an age range for a profile and shows the chosen range's picture. newInstance
 * puts the profile and the full range list into the arguments. onViewCreated reads them back and
 * builds an AgeRangeAdapter over every range except the one keyed "unknown", preselecting the
 * profile's current range. A selection in the adapter calls onAgeRangeSelected, which loads that
 * range's picture into the header image. The same method shows the "unknown" picture for profiles
 * without a known range.
 */
package app.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import analytics.Screen
import app.base.AnalyticsFragment
import app.base.ScreenProvider
import app.channel.ClickDispatcher
import app.image.VideoHeight
import app.profile.data.ProfileItem
import app.ui.BundleBuilder
import app.ui.login.ScreenClickListener
import com.bumptech.glide.Glide
import net.soldenia.androidmobilf.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import ui.listener.ClickListener

class ProfileAgeFragment : AnalyticsFragment(), ScreenProvider {
    /**
     * Stays null when the arguments carry no range list, and in that case the recycler gets no
     * adapter.
     */
    var adapter: AgeRangeAdapter? = null
    override fun getScreenInfo() = Screen.PROFILE_AGE

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = inflater.inflate(R.layout.fragment_profile_age, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        requireView().findViewById<Toolbar>(R.id.profileAgeToolbar).setNavigationOnClickListener(ClickDispatcher(this, 11))
        requireView().findViewById<Button>(R.id.profileAgeSkip).setOnClickListener(ScreenClickListener(this, 11))
        requireView().findViewById<Button>(R.id.profileAgeContinue).setOnClickListener(ClickListener(this, 11))

        getAgeRanges()?.let { ageRanges ->
            val selectableRanges = ageRanges.filterNot { it.ageRangeKey == "unknown" }
            val currentAgeRange = getCurrentProfile()?.ageRange
            // Searched in the full list, so a profile whose range is "unknown" gets that item,
            // which is not among the rows and so focuses none.
            val selectedRange = ageRanges.firstOrNull { it.ageRangeKey == currentAgeRange }
            adapter = AgeRangeAdapter(selectableRanges, selectedRange, ::onAgeRangeSelected)
        }
        requireView().findViewById<RecyclerView>(R.id.profileAgeRecycler).adapter = adapter

        // Load "unknown" image when the profile has no age range or an "unknown" one
        if (getCurrentProfile()?.ageRange == null || getCurrentProfile()?.ageRange == "unknown") {
            val unknownRange = getAgeRanges()?.firstOrNull { it.ageRangeKey == "unknown" }
            onAgeRangeSelected(unknownRange)
        }
    }

    /**
     * Returns null when the fragment was created without arguments or without the list.
     */
    fun getAgeRanges() = arguments?.getParcelableArrayList<AgeRangeItem>(AGE_LIST_ARG)?.toList()

    fun getCurrentProfile() = arguments?.getParcelable<ProfileItem>(CURRENT_PROFILE_ARG)

    private fun onAgeRangeSelected(ageRange: AgeRangeItem?) {
        // A null range leaves the image unchanged; otherwise the picture URL is requested at H200
        // height.
        ageRange?.let {
            Glide.with(requireView().findViewById<ImageView>(R.id.profileAgeImage)).apply {
                loadFormattedImgUrl(FormattedImgUrl(ageRange.ageRangePicture, VideoHeight.H200)).into(requireView().findViewById<ImageView>(R.id.profileAgeImage))
            }
        }
    }

    companion object {
        private const val CURRENT_PROFILE_ARG = "CURRENT_PROFILE_ARG"
        private const val AGE_LIST_ARG = "AGE_LIST_ARG"

        /**
         * Use this rather than the bare constructor so the profile and list are in the arguments,
         * which both getters rely on.
         */
        fun newInstance(
            profile: ProfileItem?,
            ageRanges: List<AgeRangeItem>,
        ) = ProfileAgeFragment().apply {
            arguments = BundleBuilder.bundleOf(
                CURRENT_PROFILE_ARG to profile,
                AGE_LIST_ARG to ageRanges,
            )
        }
    }
}
