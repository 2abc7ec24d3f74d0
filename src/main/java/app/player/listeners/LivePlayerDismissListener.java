/*
 * When the dialog closes, gets the owning fragment's activity and asks it to reapply its
 * fullscreen flags, but only if it is a LivePlayerActivity.
 */
package app.player.listeners;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import net.soldenia.android.ui.player.LivePlayerActivity;

public final class LivePlayerDismissListener
        implements DialogInterface.OnDismissListener {

    public final RecordingChannelFragment owner;

    public LivePlayerDismissListener(RecordingChannelFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Fragment owner = this.owner;

        FragmentActivity liveActivity = owner.getActivity();
        // The instanceof test also yields null when the fragment has no activity, so the call
        // below is skipped.
        LivePlayerActivity context = liveActivity instanceof LivePlayerActivity ? (LivePlayerActivity) liveActivity : null;
        if (context != null) context.applyFullscreenFlags();
    }

}
