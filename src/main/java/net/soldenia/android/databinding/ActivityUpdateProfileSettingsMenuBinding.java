/*
 * Binds the profile update settings menu: a ConstraintLayout root with an AvatarImageView header
 * image, a header title, three buttons (updateProfileAvatarAgeButton, updateProfileDeleteProfile,
 * updateProfileNameButton) and a toolbar. bind resolves all six children by ID and fails on the
 * first absent one. The inflate overloads route every freshly inflated root through bind, and the
 * private root is reachable only through getRoot.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;
import net.soldenia.core.ui.views.AvatarImageView;

public final class ActivityUpdateProfileSettingsMenuBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Button updateProfileAvatarAgeButton;
    public final Button updateProfileDeleteProfile;
    public final AvatarImageView updateProfileHeaderImage;
    public final TextView updateProfileHeaderTitle;
    public final Button updateProfileNameButton;
    public final Toolbar updateProfileToolbar;
    /**
     * The constructor takes the root ConstraintLayout twice, as first and second arguments, and
     * stores only the first. The remaining arguments map one to one onto the public fields in
     * declaration order.
     */
    public ActivityUpdateProfileSettingsMenuBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, Button button, Button button2, AvatarImageView avatarImageView, TextView textView, Button button3, Toolbar toolbar) {
        this.rootView = constraintLayout;
        this.updateProfileAvatarAgeButton = button;
        this.updateProfileDeleteProfile = button2;
        this.updateProfileHeaderImage = avatarImageView;
        this.updateProfileHeaderTitle = textView;
        this.updateProfileNameButton = button3;
        this.updateProfileToolbar = toolbar;
    }

    /**
     * The root is cast before any lookup, so a wrong root type fails with ClassCastException ahead
     * of any missing-view check. The six lookups are nested in the order avatar/age button, delete
     * button, header image, header title, name button, toolbar, and i is reassigned before each. A
     * layout lacking both the header title and the toolbar therefore reports only
     * updateProfileHeaderTitle.
     */
    public static ActivityUpdateProfileSettingsMenuBinding bind(View view) {
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int i = R.id.updateProfileAvatarAgeButton;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.updateProfileAvatarAgeButton);
        if (button != null) {
            i = R.id.updateProfileDeleteProfile;
            Button button2 = (Button) ViewBindings.findChildViewById(view, R.id.updateProfileDeleteProfile);
            if (button2 != null) {
                i = R.id.updateProfileHeaderImage;
                AvatarImageView avatarImageView = (AvatarImageView) ViewBindings.findChildViewById(view, R.id.updateProfileHeaderImage);
                if (avatarImageView != null) {
                    i = R.id.updateProfileHeaderTitle;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.updateProfileHeaderTitle);
                    if (textView != null) {
                        i = R.id.updateProfileNameButton;
                        Button button3 = (Button) ViewBindings.findChildViewById(view, R.id.updateProfileNameButton);
                        if (button3 != null) {
                            i = R.id.updateProfileToolbar;
                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.updateProfileToolbar);
                            if (toolbar != null) {
                                return new ActivityUpdateProfileSettingsMenuBinding(constraintLayout, constraintLayout, button, button2, avatarImageView, textView, button3, toolbar);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName converts i back to the
        // resource's full name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivityUpdateProfileSettingsMenuBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityUpdateProfileSettingsMenuBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflation never attaches directly. When z is true the view is added afterwards, which
        // needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.activity_update_profile_settings_menu, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
