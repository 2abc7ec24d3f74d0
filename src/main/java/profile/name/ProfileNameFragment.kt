/*
 * Shows a profile-name screen for the profile passed to newInstance. The profile is stored in the
 * fragment arguments. onViewCreated wires the toolbar and continue button to listeners, draws the
 * avatar from the profile's image, color and tone, and pre-fills the name field. getCurrentProfile
 * reads the profile back from the arguments.
 */
package profile.name

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import app.base.AnalyticsFragment
import app.base.ScreenProvider
import app.profile.data.ProfileItem
import app.ui.BundleBuilder
import analytics.Screen
import net.soldenia.androidmobilf.R
import net.soldenia.core.ui.views.AvatarImageView
import app.avatar.avatarParts
import chromecast.ActionClickListener
import ui.listener.ClickDispatcher

class ProfileNameFragment: AnalyticsFragment(), ScreenProvider {

    override fun getScreenInfo() = Screen.PROFILE_NAME

    companion object {
        /**
         * Stores the profile, which may be null, under CURRENT_PROFILE_ARG, so it is kept with the
         * arguments when the fragment is re-created.
         */
        fun newInstance(currentProfile: ProfileItem?) = ProfileNameFragment().apply {
            arguments = BundleBuilder.bundleOf(CURRENT_PROFILE_ARG to currentProfile)
        }

        const val INITIAL_STATE = 0
        private const val CURRENT_PROFILE_ARG = "CURRENT_PROFILE_ARG"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_profile_name, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The host activity holds the steps in its own back stack: the toolbar goes back, and
        // continue hands the entered name to the host.
        requireView().findViewById<Toolbar>(R.id.profileNameToolbar).setNavigationOnClickListener(ActionClickListener(this, 12))

        requireView().findViewById<Button>(R.id.profileNameContinue).setOnClickListener(ClickDispatcher(this, 14))

        // Avatar
        val args = avatarParts(
            getCurrentProfile()?.image,
            getCurrentProfile()?.color,
            getCurrentProfile()?.tone,
        )
        // When avatarParts yields null, the avatar view is not loaded at all.
        if (args != null)
            requireView().findViewById<AvatarImageView>(R.id.profileNameAvatar)
                .loadAvatar(args.first, args.second, args.third)

        // The name field is filled only when a profile with a non-null name was passed.
        getCurrentProfile()?.name?.let {
            requireView().findViewById<EditText>(R.id.profileNameEditText).setText(it)
        }

    }

    /**
     * Reads the arguments on every call, and returns null when there are no arguments or no stored
     * profile.
     */
    fun getCurrentProfile(): ProfileItem? {
        return arguments?.getParcelable(CURRENT_PROFILE_ARG)
    }
}
