/*
 * When the picker dialog closes, gets the owning fragment's activity and calls
 * applyFullscreenFlags on it only if it is a LivePlayerActivity. A missing or different activity
 * leaves nothing to do.
 */
package app.player.listeners;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import net.soldenia.android.ui.player.LivePlayerActivity;

/**
 * Calls back into the live player activity when the picker dialog is dismissed.
 */
public final class RecordingDismissListener
        implements DialogInterface.OnDismissListener {

    public final RecordingChannelFragment owner;

    public RecordingDismissListener(RecordingChannelFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Widening to Fragment is enough, since only getActivity is needed here.
        Fragment owner = this.owner;

        FragmentActivity liveActivity = owner.getActivity();
        LivePlayerActivity context = liveActivity instanceof LivePlayerActivity ? (LivePlayerActivity) liveActivity : null;
        if (context != null) context.applyFullscreenFlags();
    }

}
