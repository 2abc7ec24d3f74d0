/*
 * Lets the user pick a skin tone and an avatar shape for a profile, using the profile, age range
 * and colour set passed in the arguments by newInstance. When the view is created it wires the
 * toolbar and Continue button and builds two adapters: one for tones from the colour set and one
 * for shapes from the age range. Picking a tone pushes the hex value into the shape adapter and
 * rebinds it, so every shape is redrawn in that tone. The getters read the arguments bundle on
 * each call, so they return null when an argument was not supplied.
 */
package profilepicture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import analytics.Screen
import app.base.AnalyticsFragment
import app.base.ScreenProvider
import app.profile.AgeRangeItem
import app.profile.AvatarColors
import app.profile.colors.ProfileColorAdapter
import app.profile.data.ProfileItem
import app.ui.ViewHelpers.showSnackbar
import androidx.core.os.bundleOf
import app.channel.ClickDispatcher
import app.ui.BundleBuilder
import net.soldenia.androidmobilf.R

class ProfilePictureFragment : AnalyticsFragment(), ScreenProvider {

    /**
     * Both adapters stay null when their source argument is missing, and the recyclers are then
     * left empty.
     */
    @JvmField var toneAdapter: ProfileColorAdapter? = null
    @JvmField var avatarAdapter: ProfilePictureAdapter? = null
    private val pageType = Screen.PROFILE_AVATAR

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_profile_picture, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.apply {
            findViewById<Toolbar>(R.id.profilePictureToolbar).setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
            // Continue hands the chosen tone and shape to the host activity; without both a toast
            // asks for them.
            findViewById<Button>(R.id.profilePictureContinue).setOnClickListener(ClickDispatcher(this@ProfilePictureFragment, 13))

            // Set up adapters && views
            toneAdapter = arguments?.getParcelable<AvatarColors>(COLORS_ARG)?.toneList?.let { toneList ->
                ProfileColorAdapter(
                    toneList,
                    getCurrentProfile()?.tone,
                    this@ProfilePictureFragment::onToneSelected,
                )
            }
            findViewById<RecyclerView>(R.id.profileToneRecycler).apply {
                isNestedScrollingEnabled = false
                // The item count never changes after creation, so the recycler can skip
                // re-measuring when the adapter changes.
                setHasFixedSize(true)
                adapter = toneAdapter
            }

            // The current shape is only preselected when it belongs to the displayed age range
            val currentProfileValidShape =
                getCurrentProfile()?.shape?.takeIf {
                    // If the profile belongs to another age range, its stored shape is ignored and
                    // no shape starts out selected.
                    getCurrentProfile()?.ageRange == getAgeRange()?.ageRangeKey
                }?.let { shape ->
                    getAgeRange()?.avatarShapes?.find {
                        // Null when no shape in this age range has the stored key, which also
                        // leaves nothing preselected.
                        it.avatarKey == shape
                    }
                }

            // Starts with the default white tone, even when the profile already has a tone that is
            // preselected in the tone list.
            avatarAdapter = getAgeRange()?.avatarShapes?.let { avatarShapes ->
                ProfilePictureAdapter(avatarShapes, currentProfileValidShape)
            }
            findViewById<RecyclerView>(R.id.profilePictureRecycler).apply {
                isNestedScrollingEnabled = false
                setHasFixedSize(true)
                adapter = avatarAdapter
            }
        }
    }

    /**
     * Called when a tone is selected. Applies it to the avatar adapter and refreshes its items.
     *
     * @param hexTone the selected tone
     */
    private fun onToneSelected(hexTone: String) {
        // Does nothing when the shape adapter was never created.
        avatarAdapter?.run {
            tone = hexTone
            // Rebinds every row so each avatar reloads with the new tone; binding also ticks the
            // selected row again.
            notifyDataSetChanged()
        }
    }

    private fun getAgeRange(): AgeRangeItem? {
        return arguments?.getParcelable(AGE_RANGE_ARG)
    }

    fun getCurrentProfile(): ProfileItem? {
        return arguments?.getParcelable(CURRENT_PROFILE_ARG)
    }

    override fun getScreenInfo() = pageType


    companion object {
        const val CURRENT_PROFILE_ARG = "CURRENT_PROFILE_ARG"
        const val AGE_RANGE_ARG = "AGE_RANGE_ARG"
        const val COLORS_ARG = "COLORS_ARG"
        const val defaultValue = 0
        fun newInstance(
            profileItem: ProfileItem?,
            ageRangeItem: AgeRangeItem?,
            avatarColors: AvatarColors?,
        ): ProfilePictureFragment {
            return ProfilePictureFragment().apply {
                // Any of the three values may be null; the matching getter then returns null.
                arguments = bundleOf(CURRENT_PROFILE_ARG to profileItem,
                    AGE_RANGE_ARG to ageRangeItem,
                    COLORS_ARG to avatarColors)
            }
        }
    }
}
