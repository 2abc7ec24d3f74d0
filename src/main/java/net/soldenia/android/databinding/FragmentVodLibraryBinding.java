/*
 * Binds the fragment_vod_library layout to typed views: the dorvoVel RecyclerView with its loader,
 * error view, search input, filter ImageButton and input Group, plus redirectToVodCatalogButton.
 * inflate loads the root without attaching it, adds it to the parent on request, and calls bind.
 * bind requires ten child ids in a fixed order and throws, naming the first absent one. The root
 * must be a ConstraintLayout, and it also serves as the emptyDorvoVelView argument.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.android.ui.views.LoadErrorView;
import net.soldenia.androidmobilf.R;

public final class FragmentVodLibraryBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Only these seven views and the private root are reachable from the binding.
     */
    public final Button redirectToVodCatalogButton;
    public final RecyclerView dorvoVel;
    public final ImageButton dorvoVelActiveFilterImage;
    public final LoadErrorView dorvoVelError;
    public final ContentLoadingProgressBar dorvoVelLoader;
    public final EditText dorvoVelSearchInput;
    public final Group dorvoVelUserInputGroup;
    /**
     * Receives the root plus eleven views. emptyDorvoVelView arrives as the same object as
     * rootView, because bind passes the root for both.
     */
    public FragmentVodLibraryBinding(@NonNull ConstraintLayout rootView,
            @NonNull Group emptyLibraryVodGroup, @NonNull ImageView emptyDorvoVelImage,
            @NonNull TextView emptyDorvoVelMessage, @NonNull ConstraintLayout emptyDorvoVelView,
            @NonNull Button redirectToVodCatalogButton, @NonNull RecyclerView dorvoVel,
            @NonNull ImageButton dorvoVelActiveFilterImage, @NonNull LoadErrorView dorvoVelError,
            @NonNull ContentLoadingProgressBar dorvoVelLoader, @NonNull EditText dorvoVelSearchInput,
            @NonNull Group dorvoVelUserInputGroup) {
        this.rootView = rootView;
        this.redirectToVodCatalogButton = redirectToVodCatalogButton;
        this.dorvoVel = dorvoVel;
        this.dorvoVelActiveFilterImage = dorvoVelActiveFilterImage;
        this.dorvoVelError = dorvoVelError;
        this.dorvoVelLoader = dorvoVelLoader;
        this.dorvoVelSearchInput = dorvoVelSearchInput;
        this.dorvoVelUserInputGroup = dorvoVelUserInputGroup;
    }

    @NonNull
    public static FragmentVodLibraryBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attachment, so the caller must place getRoot() into a hierarchy
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVodLibraryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root, not the parent; addView then
        // attaches it and needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_vod_library, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVodLibraryBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block so its id can be reported.
        int id;
        missingId: {
            // emptyLibraryVodGroup is a ConstraintLayout Group, which applies visibility to the
            // views it references. It must exist even though no field exposes it.
            id = R.id.emptyLibraryVodGroup;
            Group emptyLibraryVodGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (emptyLibraryVodGroup == null) {
                break missingId;
            }

            id = R.id.emptyDorvoVelImage;
            ImageView emptyDorvoVelImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (emptyDorvoVelImage == null) {
                break missingId;
            }

            id = R.id.emptyDorvoVelMessage;
            TextView emptyDorvoVelMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyDorvoVelMessage == null) {
                break missingId;
            }

            // emptyDorvoVelView is not looked up by id: it is the root itself cast to
            // ConstraintLayout, so this cast runs after the first three lookups and before the
            // rest. A root of another type therefore throws ClassCastException here, unless one of
            // the first three ids is missing first.
            ConstraintLayout emptyDorvoVelView = (ConstraintLayout) rootView;

            // If redirectToVodCatalogButton and dorvoVelLoader are both missing, this check breaks
            // first and the message names redirectToVodCatalogButton.
            id = R.id.redirectToVodCatalogButton;
            Button redirectToVodCatalogButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (redirectToVodCatalogButton == null) {
                break missingId;
            }

            id = R.id.dorvoVel;
            RecyclerView dorvoVel = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (dorvoVel == null) {
                break missingId;
            }

            id = R.id.dorvoVelActiveFilterImage;
            // Cast to ImageButton; a plain ImageView under this id fails the cast.
            ImageButton dorvoVelActiveFilterImage = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (dorvoVelActiveFilterImage == null) {
                break missingId;
            }

            id = R.id.dorvoVelError;
            LoadErrorView dorvoVelError = (LoadErrorView) ViewBindings.findChildViewById(rootView, id);
            if (dorvoVelError == null) {
                break missingId;
            }

            id = R.id.dorvoVelLoader;
            ContentLoadingProgressBar dorvoVelLoader = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (dorvoVelLoader == null) {
                break missingId;
            }

            id = R.id.dorvoVelSearchInput;
            EditText dorvoVelSearchInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (dorvoVelSearchInput == null) {
                break missingId;
            }

            id = R.id.dorvoVelUserInputGroup;
            // The second Group; like the first, it must be a ConstraintLayout Group to pass the
            // cast.
            Group dorvoVelUserInputGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (dorvoVelUserInputGroup == null) {
                break missingId;
            }

            // rootView is cast again here and passed first, and emptyDorvoVelView, the same
            // object, is passed fifth.
            return new FragmentVodLibraryBinding((ConstraintLayout) rootView, emptyLibraryVodGroup,
                    emptyDorvoVelImage, emptyDorvoVelMessage, emptyDorvoVelView, redirectToVodCatalogButton,
                    dorvoVel, dorvoVelActiveFilterImage, dorvoVelError, dorvoVelLoader, dorvoVelSearchInput,
                    dorvoVelUserInputGroup);
        }
        // Turns the id of the view that was null into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
