/*
 * One click listener class serves many screens: the action code given at construction picks which
 * handler onClick runs, and the target is cast to the type that code expects. Codes 0 to 13 each
 * map to one screen or component, and every other value falls through to the retry handler of
 * LoadErrorView. Pairing a code with a target of the wrong type throws a ClassCastException only
 * when the view is clicked, not when the listener is built. Most branches close, finish or go back
 * from the screen; a few call a screen method or a stored callback.
 */
package app.channel.subscription;

import android.app.Dialog;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;

import common.ViewActions;

import concurrent.NotSetException;

import home.live.LiveViewHolderAction;

import net.soldenia.android.ui.channel.subscription.ChannelSubscriptionActivity;
import net.soldenia.android.ui.channel.subscription.code.EnterPurchaseCodeActivity;
import net.soldenia.android.ui.error.UnauthorizedTvPlanActivity;
import net.soldenia.android.ui.main.home.live.LiveViewHolder;
import net.soldenia.android.ui.main.home.record.delete.RecordingDeleteListActivity;
import net.soldenia.android.ui.player.parentalcode.CreateParentalCodeActivity;
import net.soldenia.android.ui.record.schedule.ScheduleRecordingActivity;
import net.soldenia.android.ui.settings.menu.ProfileConfirmDialogFragment;
import net.soldenia.android.ui.settings.profile.menu.UpdateProfilesSettingsMenuActivity;
import net.soldenia.android.ui.settings.purchasecode.PurchaseCodeFragment;
import net.soldenia.android.ui.settings.subscriptions.details.SubscriptionDetailsActivity;
import net.soldenia.android.ui.views.LoadErrorView;
import net.soldenia.androidmobilf.R;
import net.soldenia.core.services.player.PlayerManager;

import profilepicture.ProfilePictureFragment;

import app.player.listeners.RecordingChannelFragment;

import xe.UnsubscribeBottomSheet;

/**
 * Shared click listener; {@code action} selects which screen's handler runs.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int action;
    public final Object target;

    /**
     * The target comes first and the action code second, the reverse of the field order.
     */
    public ClickDispatcher(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i == 0) {
            ((ChannelSubscriptionActivity) this.target).onBackPressed();
        } else if (i == 1) {
            ((EnterPurchaseCodeActivity) this.target).onBackPressed();
        } else if (i == 2) {
            // finishAffinity also finishes the activities below this one in the same task. The
            // isFinishing check skips the call when the activity is already closing.
            UnauthorizedTvPlanActivity activity = (UnauthorizedTvPlanActivity) this.target;
            if (!activity.isFinishing()) {
                activity.finishAffinity();
            }
        } else if (i == 3) {
            LiveViewHolder holder = (LiveViewHolder) this.target;
            // soundOn is static, so one tap unmutes for every LiveViewHolder, not just this one.
            // The volume is set to 100 before the icon and its accessibility text are switched to
            // the sound-on state.
            if (!LiveViewHolder.soundOn) {
                LiveViewHolder.soundOn = true;
                PlayerManager.INSTANCE.setVolume(100, true);
                holder.soundButton.setImageResource(R.drawable.sound_on);
                holder.soundButton.setContentDescription(holder.itemView.getContext().getString(R.string.live_sound_on));
            }
            // Stopping a running preview cancels the fade animator so it cannot keep changing the
            // image's alpha after the reset. It then clears the preview views, hides the sound
            // button (4 is View.INVISIBLE), and restores the channel image to full alpha and
            // VISIBLE (0).
            if (holder.previewPlaying) {
                PlayerManager.INSTANCE.startTransitionWithoutView();
                holder.previewPlaying = false;
                ViewPropertyAnimator animator = holder.fadeAnimator;
                if (animator != null) {
                    animator.cancel();
                }
                holder.previewContainer.removeAllViews();
                holder.soundButton.setVisibility(4);
                ImageView image = holder.channelImage;
                image.setAlpha(1.0F);
                image.setVisibility(0);
            }
            // This runs after the sound and preview steps, whether or not either of them changed
            // anything.
            ViewActions.run(holder, new LiveViewHolderAction(holder));
        } else if (i == 4) {
            ((RecordingDeleteListActivity) this.target).finish();
        } else if (i == 5) {
            ((CreateParentalCodeActivity) this.target).getOnBackPressedDispatcher().onBackPressed();
        } else if (i == 6) {
            ((RecordingChannelFragment) this.target).onButtonClicked();
        } else if (i == 7) {
            ((ScheduleRecordingActivity) this.target).finish();
        } else if (i == 8) {
            ProfileConfirmDialogFragment fragment = (ProfileConfirmDialogFragment) this.target;
            // clickListener is used without a null check, so it must be set before the dialog can
            // be clicked.
            ProfileConfirmDialogFragment.ClickListener listener = fragment.clickListener;
            listener.onProfileConfirmed(fragment);
        } else if (i == 9) {
            ((UpdateProfilesSettingsMenuActivity) this.target).getOnBackPressedDispatcher().onBackPressed();
        } else if (i == 10) {
            ProfilePictureFragment fragment = (ProfilePictureFragment) this.target;
            // getActivity returns null once the fragment is detached, and the click then does
            // nothing.
            ComponentActivity activity = fragment.getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        } else if (i == 11) {
            ((PurchaseCodeFragment) this.target).onSubmitClicked();
        } else if (i == 12) {
            ((SubscriptionDetailsActivity) this.target).finish();
        } else if (i == 13) {
            UnsubscribeBottomSheet sheet = (UnsubscribeBottomSheet) this.target;
            // The sheet reports false to its callback, if one is set, before it dismisses its
            // dialog.
            if (sheet.resultCallback != null) {
                sheet.resultCallback.invoke(Boolean.FALSE);
            }
            Dialog dialog = sheet.getDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            // Every code other than 0 to 13 lands here. Clicking before doOnRetry is assigned
            // throws NotSetException.
            LoadErrorView errorView = (LoadErrorView) this.target;
            if (errorView.doOnRetry == null) {
                throw new NotSetException("[LoadErrorView] doOnRetry was not set.");
            }
            errorView.doOnRetry.invoke();
        }
    }
}
