/*
 * A fragment made through newInstance, whose arguments bundle carries the current profile and the
 * avatar colours; later reads go back to that bundle rather than to fields. onCreateView inflates
 * the layout, then onViewCreated wires both buttons, builds the colour adapter and attaches it to
 * the list. The adapter's pick callback reloads the avatar with the profile's image and tone, so
 * the preview follows each pick.
 */
package profilebackground

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.base.AnalyticsFragment
import app.profile.AvatarColors
import app.profile.colors.ProfileColorAdapter
import app.profile.data.ProfileItem
import app.ui.BundleBuilder
import chromecast.ActionClickListener
import net.soldenia.androidmobilf.R
import net.soldenia.core.ui.views.AvatarImageView
import ui.listener.ClickDispatcher

/**
 * Profile step choosing the background colour of the avatar. Continue hands the chosen colour to
 * the host activity (ClickDispatcher 13); the toolbar goes back (ActionClickListener 11).
 */
class ProfileBackgroundFragment : AnalyticsFragment() {
    /**
     * Stays null when no colours were passed or their colour list is null; the recycler then gets
     * a null adapter and shows no colours.
     */
    @JvmField var colorAdapter: ProfileColorAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_profile_background, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Toolbar>(R.id.profileBackgroundToolbar).setNavigationOnClickListener(ActionClickListener(this, 11))
        view.findViewById<Button>(R.id.profileBackgroundContinue).setOnClickListener(ClickDispatcher(this, 13))
        val avatar = view.findViewById<AvatarImageView>(R.id.profileBackgroundAvatar)

        // The avatar shows the chosen shape and tone on each colour the user picks.
        colorAdapter = arguments?.getParcelable<AvatarColors>(COLORS_ARG)?.colorList?.let { colors ->
            ProfileColorAdapter(colors, getCurrentProfile()?.color) { color ->
                avatar.loadAvatar(getCurrentProfile()?.image, color, getCurrentProfile()?.tone)
            }
        }
        view.findViewById<RecyclerView>(R.id.profileBackgroundRecycler).adapter = colorAdapter
    }

    /**
     * Read afresh from the arguments on each call: null when there are no arguments or no profile
     * was passed.
     */
    fun getCurrentProfile(): ProfileItem? = arguments?.getParcelable(CURRENT_PROFILE_ARG)

    companion object {
        const val DEFAULT_INDEX = 0
        private const val CURRENT_PROFILE_ARG = "CURRENT_PROFILE_ARG"
        private const val COLORS_ARG = "COLORS_ARG"

        // Either value may be null; kept as fragment arguments, they come back when the system
        // recreates the fragment.
        fun newInstance(currentProfile: ProfileItem?, colors: AvatarColors?) = ProfileBackgroundFragment().apply {
            arguments = BundleBuilder.bundleOf(CURRENT_PROFILE_ARG to currentProfile, COLORS_ARG to colors)
        }
    }
}
