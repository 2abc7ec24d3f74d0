/*
 * Routes a view click to one of many screen actions chosen by an integer kind, so a single
 * listener class can serve views across several screens. The constructor stores a target object
 * and a kind. On each click, onClick switches on kind, casts target to the type that branch
 * expects and runs the action. Most actions go back, close the screen, open another screen or run
 * a callback. The sound toggle, profile dialog and avatar branches also read or change shared
 * state.
 */
package app.channel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.kotlin.internal.CommonUtils;
import app.player.languages.LanguagesSelectionFragment;
import app.player.listeners.RecordingChannelFragment;
import app.profile.AvatarShapeItem;
import app.profile.ProfileAgeFragment;
import app.profile.data.ProfileItem;
import app.settings.profile.BaseProfileUpdateActivity;
import app.terms.TermListFragment;
import app.ui.BundleBuilder;
import net.soldenia.android.ui.main.MainActivity;
import homerecord.RecordsFragment;
import messages.ToastUtils;
import net.soldenia.android.ui.channel.ChannelActivity;
import net.soldenia.android.ui.error.UnauthorizedTvPlanActivity;
import net.soldenia.android.databinding.FragmentHomeLiveBinding;
import net.soldenia.android.ui.main.home.live.HomeLiveFragment;
import net.soldenia.android.ui.main.home.live.LiveViewHolder;
import net.soldenia.android.ui.onboarding.SelectStartProfileActivity;
import net.soldenia.android.ui.player.parentalcode.CreateParentalCodeActivity;
import net.soldenia.android.ui.record.schedule.ScheduleRecordingActivity;
import net.soldenia.android.ui.settings.menu.ProfileConfirmDialogFragment;
import net.soldenia.android.ui.settings.menu.SettingsMenuActivity;
import net.soldenia.android.ui.settings.profile.menu.UpdateProfilesSettingsMenuActivity;
import net.soldenia.android.ui.settings.subscriptions.details.SubscriptionDetailsActivity;
import net.soldenia.androidmobilf.R;
import net.soldenia.core.repository.model.Profile;
import net.soldenia.core.services.SharedPrefService;
import net.soldenia.core.services.player.PlayerManager;
import profilepicture.ProfilePictureFragment;

/**
 * A click listener forwarding to the target selected by kind.
 */
public final class ClickDispatcher implements View.OnClickListener {

	/**
	 * Selects the switch branch. Values 0 to 14 each have their own branch, and any other value
	 * falls to the default branch.
	 */
	public final int kind;
	/**
	 * Must be an instance of the type the chosen kind casts to. A mismatch throws
	 * ClassCastException on the first click, not at construction.
	 */
	public final Object target;

	public ClickDispatcher(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		// Each branch checks target for null after casting it, so a null target fails at click
		// time.
		switch (kind) {
			case 3:
			LiveViewHolder holder = (LiveViewHolder) target;
			boolean soundEnabled = LiveViewHolder.Companion.getSoundEnabled();
			CommonUtils.checkParameterNotNull(holder, "this$0");
			// The sound flag lives on the companion, so it is shared by every live holder.
			// Flipping it here changes sound for all of them, not just this row.
			boolean newState = !LiveViewHolder.Companion.getSoundEnabled();
			LiveViewHolder.Companion.setSoundEnabled(newState);
			// Volume is all or nothing: 100 when sound turns on, 0 when it turns off.
			PlayerManager.INSTANCE.setVolume(newState ? 100 : 0, newState);
			// Rereads the flag just written, so the icon and the spoken description always match
			// the new state.
			if (LiveViewHolder.Companion.getSoundEnabled()) {
				holder.getSoundImage().setImageResource(R.drawable.sound_on);
				holder.getSoundImage().setContentDescription(holder.itemView.getContext().getString(R.string.live_sound_on));
			} else {
				holder.getSoundImage().setImageResource(R.drawable.sound_off);
				holder.getSoundImage().setContentDescription(holder.itemView.getContext().getString(R.string.live_sound_off));
			}
			break;
			case 9: {
				ScheduleRecordingActivity activity = (ScheduleRecordingActivity) target;
				ScheduleRecordingActivity.Companion companion = ScheduleRecordingActivity.Companion;
				CommonUtils.checkParameterNotNull(activity, "this$0");
				activity.finish();
				break;
			}
			case 6: {
				LanguagesSelectionFragment fragment = (LanguagesSelectionFragment) target;
				CommonUtils.checkParameterNotNull(fragment, "this$0");
				// getActivity is null once the fragment is detached, and then the click does
				// nothing. Cases 8 and 11 and the default branch follow the same pattern.
				ComponentActivity activity = fragment.getActivity();
				if (activity != null) {
					activity.onBackPressed();
				}
				break;
			}
			case 7: {
				CreateParentalCodeActivity activity = (CreateParentalCodeActivity) target;
				CreateParentalCodeActivity.Companion companion2 = CreateParentalCodeActivity.Companion;
				CommonUtils.checkParameterNotNull(activity, "this$0");
				activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://oqee.tv/code")));
				break;
			}
			case 8: {
				RecordingChannelFragment fragment2 = (RecordingChannelFragment) target;
				CommonUtils.checkParameterNotNull(fragment2, "this$0");
				ComponentActivity activity2 = fragment2.getActivity();
				if (activity2 != null) {
					activity2.onBackPressed();
				}
				break;
			}
			case 1: {
				UnauthorizedTvPlanActivity activity3 = (UnauthorizedTvPlanActivity) target;
				UnauthorizedTvPlanActivity.Companion companion3 = UnauthorizedTvPlanActivity.Companion;
				CommonUtils.checkParameterNotNull(activity3, "this$0");
				// Logs out before restarting, so the main activity is started from this activity
				// only after the logout call returns.
				CommonUtils.logout();
				MainActivity.restartToMainActivity(activity3);
				break;
			}
			case 11: {
				ProfileAgeFragment fragment4 = (ProfileAgeFragment) target;
				CommonUtils.checkParameterNotNull(fragment4, "this$0");
				ComponentActivity activity4 = fragment4.getActivity();
				if (activity4 != null) {
					activity4.onBackPressed();
				}
				break;
			}
			case 10: {
				ProfileConfirmDialogFragment fragment5 = (ProfileConfirmDialogFragment) target;
				CommonUtils.checkParameterNotNull(fragment5, "this$0");
				ProfileConfirmDialogFragment.ProfileDialogListener clickListener = fragment5.getListener();
				// A missing listener does not fail quietly: the branch ends by throwing.
				if (clickListener == null) {
					CommonUtils.throwUninitialized("clickListener");
					throw null;
				} else {
					clickListener.onDeleteConfirmed(fragment5);
					break;
				}
			}
			case 2: {
				HomeLiveFragment fragment6 = (HomeLiveFragment) target;
				CommonUtils.checkParameterNotNull(fragment6, "this$0");
				// Opens settings only while the profile menu is not fully transparent, so taps on
				// a faded-out menu are ignored.
				boolean alpha = FragmentHomeLiveBinding.bind(fragment6.requireView()).profileMenu.getAlpha() != 0.0f;
				if (alpha) {
					Context context = fragment6.getContext();
					if (context != null) {
						fragment6.startActivity(new Intent(context, SettingsMenuActivity.class));
					}
				}
				break;
			}
			case 12: {
				UpdateProfilesSettingsMenuActivity activity5 = (UpdateProfilesSettingsMenuActivity) target;
				int i10 = UpdateProfilesSettingsMenuActivity.DEFAULT_INDEX;
				CommonUtils.checkParameterNotNull(activity5, "this$0");
				final ProfileItem profile = activity5.getProfileItem();
				boolean isProfileCurrent = false;
				// Without a profile item or profile id, isProfileCurrent stays false and the
				// dialog type becomes DELETE_PROFILE.
				if (profile != null) {
					String updatedProfileId = profile.getProfileId();
					if (updatedProfileId != null) {
						final Profile current = SharedPrefService.INSTANCE.readCurrentProfile();
						// The stored current profile may be null, and then null is compared with
						// the id, which counts as not current.
						isProfileCurrent = CommonUtils.objectsEqual(updatedProfileId, current != null ? current.getId() : null);
					}
				}
				ProfileConfirmDialogFragment.ProfileDialogType type;
				if (isProfileCurrent) {
					// A missing extra reads as 0, which picks CHANGE_PROFILE. For example, the
					// current profile with 1 profile gives ONE_PROFILE_ACTIVE, with 3 gives
					// CHANGE_PROFILE, and any other profile gives DELETE_PROFILE.
					if (activity5.getIntent().getIntExtra("ARG_NB_PROFILES", 0) == 1) {
						type = ProfileConfirmDialogFragment.ProfileDialogType.ONE_PROFILE_ACTIVE;
					} else {
						type = ProfileConfirmDialogFragment.ProfileDialogType.CHANGE_PROFILE;
					}
				} else {
					type = ProfileConfirmDialogFragment.ProfileDialogType.DELETE_PROFILE;
				}

				CommonUtils.checkParameterNotNull(type, "type");
				ProfileConfirmDialogFragment confirmDialogFragment = new ProfileConfirmDialogFragment();
				confirmDialogFragment.setArguments(BundleBuilder.bundleOf(new Pair<>("ARG_TYPE_PROFILE_DIALOG", type)));
				// The chosen type reaches the dialog only through its arguments bundle, under the
				// same key used as the fragment tag.
				confirmDialogFragment.show(activity5.getSupportFragmentManager(), "ARG_TYPE_PROFILE_DIALOG");
				break;
			}
			case 14: {
				// Here target is the callback itself rather than a screen that owns one.
				Function0<Unit> actionOnClick = (Function0<Unit>) target;
				SubscriptionDetailsActivity.Companion companion5 = SubscriptionDetailsActivity.Companion;
				CommonUtils.checkParameterNotNull(actionOnClick, "$actionOnClick");
				actionOnClick.invoke();
				break;
			}
			case 4: {
				RecordsFragment activity6 = (RecordsFragment) target;
				RecordsFragment.Companion companion6 = RecordsFragment.Companion;
				CommonUtils.checkParameterNotNull(activity6, "this$0");
				Function0<Unit> function0 = activity6.getOnRetry();
				// The retry callback may be unset, and then the click is ignored.
				if (function0 != null) {
					function0.invoke();
				}
				break;
			}
			case 13: {
				final ProfilePictureFragment profilePictureFragment = (ProfilePictureFragment) target;
				int value = ProfilePictureFragment.defaultValue;
				CommonUtils.checkParameterNotNull(profilePictureFragment, "this$0");

				String tone = profilePictureFragment.toneAdapter == null ? null : profilePictureFragment.toneAdapter.selectedColor;
				AvatarShapeItem avatar = profilePictureFragment.avatarAdapter == null ? null : profilePictureFragment.avatarAdapter.selectedItem;
				// Tone is checked before avatar, so when both are missing only the tone toast is
				// shown. Either toast ends the click without changing anything.
				if (tone == null) {
					final Context context = profilePictureFragment.getContext();
					if (context != null) {
						ToastUtils.showToast(context, R.string.profile_setting_tone_needed, false, 2);
					}
					break;
				} else if (avatar == null) {

					final Context context = profilePictureFragment.getContext();
					if (context != null) {
						ToastUtils.showToast(context, R.string.profile_setting_avatar_needed, false, 2);
					}
					break;
				}

				final ProfileItem tempProfileItem = profilePictureFragment.getCurrentProfile();
				// Copies the current profile and replaces only the color and avatar fields with
				// the selection. With no current profile the result is null.
				ProfileItem profileItem = tempProfileItem == null ? null : tempProfileItem.copy(tempProfileItem.getProfileId(), tempProfileItem.getName(), tempProfileItem.getImage(), tempProfileItem.getColor(), tone, avatar.getAvatarKey(), tempProfileItem.getAgeRange(), tempProfileItem.getGender());

				final Bundle bundle = profilePictureFragment.getArguments();
				if (bundle != null) {
					// Stores the updated profile back in the fragment arguments, possibly as null.
					// Without arguments, nothing is stored.
					bundle.putParcelable("CURRENT_PROFILE_ARG", profileItem);
				}
				BaseProfileUpdateActivity activity7 = null;
				final FragmentActivity hostActivity = profilePictureFragment.getActivity();
				// Only a host that is a BaseProfileUpdateActivity is told about the selection. Any
				// other host gets the arguments update alone.
				if (hostActivity instanceof BaseProfileUpdateActivity) {
					activity7 = (BaseProfileUpdateActivity) hostActivity;
				}
				final BaseProfileUpdateActivity baseProfileUpdateActivity = activity7;
				if (baseProfileUpdateActivity != null) {
					baseProfileUpdateActivity.onAvatarSelected(tone, avatar);
				}

				break;
			}
			case 5: {
				SelectStartProfileActivity activity8 = (SelectStartProfileActivity) target;
				CommonUtils.checkParameterNotNull(activity8, "this$0");
				// Goes through the back dispatcher so registered back callbacks get first chance,
				// as case 0 also does.
				activity8.getOnBackPressedDispatcher().onBackPressed();
				break;
			}
			case 0: {
				ChannelActivity activity9 = (ChannelActivity) target;
				CommonUtils.checkParameterNotNull(activity9, "this$0");
				activity9.getOnBackPressedDispatcher().onBackPressed();
				break;
			}
			default: {
				// Every kind without its own case, such as 15 or -1, lands here and needs a
				// TermListFragment target.
				TermListFragment fragment7 = (TermListFragment) target;
				CommonUtils.checkParameterNotNull(fragment7, "this$0");
				ComponentActivity activity11 = fragment7.getActivity();
				if (activity11 != null) {
					activity11.onBackPressed();
				}
				break;
			}
		}
	}
}
