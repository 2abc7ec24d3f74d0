/*
 * Handles clicks from many unrelated screens through one View.OnClickListener. The kind number
 * fixed at construction chooses the action, which is applied to the target object passed alongside
 * it. Each kind casts the target to one expected type, so a mismatched kind and target pair fails
 * with ClassCastException on the first click. The actions cover navigation (opening activities,
 * going back, switching a pager tab), state changes (toggling a switch, setting a profile's age
 * range, refreshing a schedule) and opening pickers or external links. Kinds 0 to 15 each have
 * their own case, and every other value reaches the time picker branch.
 */
package app.ui.login;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.webkit.URLUtil;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.dorvovel.VodLibraryFragment;
import app.ui.vod.HomeVodFragment;
import app.profile.AgeRangeItem;
import app.profile.ProfileAgeFragment;
import app.profile.data.ProfileItem;
import record.Refreshable;
import app.settings.profile.BaseProfileUpdateActivity;
import app.player.listeners.RecordingChannelFragment;
import app.player.listeners.RecordingProgramFragment;
import app.terms.TermListFragment;
import playercontrols.DateTimePickerHelper;
import recording.delete.RecordingDeleteConfirmationFragment;

import kotlin.reflect.KProperty;

import java.util.Arrays;
import java.util.Iterator;

import net.soldenia.android.ui.channel.ChannelActivity;
import net.soldenia.android.ui.login.LoginActivity;
import net.soldenia.android.ui.main.home.live.HomeLiveFragment;
import net.soldenia.android.ui.main.home.vod.VodTab;
import net.soldenia.android.ui.player.parentalcode.PlayerParentalCodeActivity;
import net.soldenia.android.ui.program.multi.MultiProgramActivity;
import net.soldenia.android.ui.record.schedule.ScheduleRecordingActivity;
import net.soldenia.android.ui.replay.ReplayPortalActivity;
import net.soldenia.android.ui.settings.menu.ProfileConfirmDialogFragment;
import net.soldenia.android.ui.settings.profile.menu.UpdateProfilesSettingsMenuActivity;
import net.soldenia.android.ui.settings.profile.update.avatar.ProfileUpdateAvatarActivity;
import net.soldenia.android.ui.settings.purchasecode.PurchaseCodeFragment;
import net.soldenia.android.ui.settings.usage.views.VideoSettingSwitch;
import net.soldenia.androidmobilf.R;
import net.soldenia.core.repository.model.Term;

public final class ScreenClickListener implements View.OnClickListener {
    /**
     * Chooses the case in onClick. Any value outside 0 to 15, negative numbers included, goes to
     * the default branch, which expects a DateTimePickerHelper.
     */
    public final int kind;
    /**
     * Held as Object and cast in each case. The listener keeps a strong reference to this screen
     * for as long as a view holds the listener.
     */
    public final Object target;

    public ScreenClickListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Used only by case 11 to carry the result of the age range search out of its loop.
        Object next;
        switch (this.kind) {
            case 0:
                LoginActivity loginActivity = (LoginActivity) this.target;
                LoginActivity.Companion loginCompanion = LoginActivity.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                View webview = loginActivity.findViewById(R.id.webview);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(webview, "binding.webview");
                // The web view is made visible before loadOAuthPage runs, so the page loads into a
                // view that is already shown.
                webview.setVisibility(0);
                loginActivity.loadOAuthPage();
                return;
            case 1:
                HomeLiveFragment homeLiveFragment = (HomeLiveFragment) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homeLiveFragment, "this$0");
                Context context = homeLiveFragment.getContext();
                // A detached fragment has no context; the click is then ignored instead of
                // building an Intent with a null context.
                if (context != null) {
                    homeLiveFragment.startActivity(new Intent(context, ChannelActivity.class));
                    return;
                }
                return;
            case 2:
                VodLibraryFragment dorvoVelFragment = (VodLibraryFragment) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dorvoVelFragment, "this$0");
                Fragment parentFragment = dorvoVelFragment.getParentFragment();
                HomeVodFragment homeVodFragment;
                // Only a library fragment nested directly inside HomeVodFragment can switch tabs;
                // with any other parent the click does nothing.
                if (parentFragment instanceof HomeVodFragment) {
                    homeVodFragment = (HomeVodFragment) parentFragment;
                } else {
                    homeVodFragment = null;
                }
                if (homeVodFragment != null) {
                    ((ViewPager2) homeVodFragment.requireView().findViewById(R.id.fragmentHomeVodViewPager)).setCurrentItem(VodTab.CATALOG.ordinal(), true);
                    return;
                }
                return;
            case 3:
                PlayerParentalCodeActivity parentalCodeActivity = (PlayerParentalCodeActivity) this.target;
                PlayerParentalCodeActivity.Companion parentalCodeCompanion = PlayerParentalCodeActivity.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parentalCodeActivity, "this$0");
                // Calls the activity's onBackPressed directly, unlike cases 7 and 9, which go
                // through the dispatcher.
                parentalCodeActivity.onBackPressed();
                return;
            case 4:
                // 1296000000 ms is 15 × 86,400,000. The two bounds come from separate
                // System.currentTimeMillis() calls, so they can differ by the few milliseconds
                // between the calls.
                RecordingChannelFragment recordingChannelFragment = (RecordingChannelFragment) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recordingChannelFragment, "this$0");
                // Pickable range: from now to 15 days ahead
                recordingChannelFragment.showDatePicker(recordingChannelFragment.getStartDate(), System.currentTimeMillis(), System.currentTimeMillis() + 1296000000);
                return;
            case 5:
                RecordingProgramFragment recordingProgramFragment = (RecordingProgramFragment) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recordingProgramFragment, "this$0");
                FragmentActivity activity = recordingProgramFragment.getActivity();
                // getActivity is null once the fragment is detached; the click is then dropped.
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
            case 6:
                RecordingDeleteConfirmationFragment deleteConfirmationFragment = (RecordingDeleteConfirmationFragment) this.target;
                RecordingDeleteConfirmationFragment.Companion deleteConfirmationCompanion = RecordingDeleteConfirmationFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deleteConfirmationFragment, "this$0");
                // Passes true and false to sendResult, which delivers the confirmation through the
                // fragment's own result path.
                deleteConfirmationFragment.sendResult(true, false);
                return;
            case 7:
                MultiProgramActivity multiProgramActivity = (MultiProgramActivity) this.target;
                MultiProgramActivity.Companion multiProgramCompanion = MultiProgramActivity.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(multiProgramActivity, "this$0");
                // Going through the OnBackPressedDispatcher lets any registered back callbacks
                // handle the press before the default back behaviour.
                multiProgramActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 8:
                ScheduleRecordingActivity scheduleRecordingActivity = (ScheduleRecordingActivity) this.target;
                ScheduleRecordingActivity.Companion scheduleCompanion = ScheduleRecordingActivity.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scheduleRecordingActivity, "this$0");
                Refreshable scheduleFragment = scheduleRecordingActivity.findScheduleFragment();
                // If findScheduleFragment returns null, no refresh happens and the click is
                // dropped.
                if (scheduleFragment != null) {
                    scheduleFragment.refresh();
                    return;
                }
                return;
            case 9:
                ReplayPortalActivity replayPortalActivity = (ReplayPortalActivity) this.target;
                ReplayPortalActivity.Companion replayPortalCompanion = ReplayPortalActivity.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(replayPortalActivity, "this$0");
                // Same dispatcher-based back handling as case 7.
                replayPortalActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 10:
                ProfileConfirmDialogFragment confirmDialog = (ProfileConfirmDialogFragment) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(confirmDialog, "this$0");
                ProfileConfirmDialogFragment.ProfileDialogListener profileDialogListener = confirmDialog.getListener();
                // A missing listener throws an uninitialized-property exception instead of
                // returning quietly, so the listener has to be set before this dialog can be
                // clicked.
                if (profileDialogListener != null) {
                    profileDialogListener.onCancelRequested(confirmDialog);
                    return;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("clickListener");
                throw null;
            case 11:
                ProfileAgeFragment profileAgeFragment = (ProfileAgeFragment) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileAgeFragment, "this$0");
                Iterable<AgeRangeItem> ageRanges = profileAgeFragment.getAgeRanges();
                // Looks for the first age range whose key is "unknown". Null ranges or no match
                // both end the click without any change; next stays null when the loop runs out.
                if (ageRanges != null) {
                    Iterator<AgeRangeItem> it = ageRanges.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            next = null;
                            break;
                        }
                        next = it.next();
                        if (kotlin.jvm.internal.Intrinsics.areEqual(((AgeRangeItem) next).getAgeRangeKey(), "unknown")) {
                            break;
                        }
                    }
                    AgeRangeItem ageRangeItem = (AgeRangeItem) next;
                    if (ageRangeItem != null) {
                        ProfileItem profileItem = profileAgeFragment.getCurrentProfile();
                        // Only the seventh field, the age range key, is replaced and all other fields
                        // keep their current values. The result is null when there is no current
                        // profile.
                        ProfileItem newProfile = profileItem != null ? profileItem.copy(profileItem.getProfileId(), profileItem.getName(), profileItem.getImage(), profileItem.getColor(), profileItem.getTone(), profileItem.getShape(), ageRangeItem.getAgeRangeKey(), profileItem.getGender()) : null;
                        // The updated profile is written back into the fragment's arguments, so
                        // later reads of CURRENT_PROFILE_ARG see the new age range. With no
                        // current profile, null is stored under that key.
                        Bundle arguments = profileAgeFragment.getArguments();
                        if (arguments != null) {
                            arguments.putParcelable("CURRENT_PROFILE_ARG", newProfile);
                        }
                        FragmentActivity profileActivity = profileAgeFragment.getActivity();
                        BaseProfileUpdateActivity baseProfileUpdateActivity;
                        if (profileActivity instanceof BaseProfileUpdateActivity) {
                            baseProfileUpdateActivity = (BaseProfileUpdateActivity) profileActivity;
                        } else {
                            baseProfileUpdateActivity = null;
                        }
                        // Only a BaseProfileUpdateActivity host is told about the selection; the
                        // arguments are updated whatever the host is.
                        if (baseProfileUpdateActivity != null) {
                            baseProfileUpdateActivity.onAgeValueSelected(ageRangeItem);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 12:
                UpdateProfilesSettingsMenuActivity profilesMenuActivity = (UpdateProfilesSettingsMenuActivity) this.target;
                int profilesMenuIndex = UpdateProfilesSettingsMenuActivity.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profilesMenuActivity, "this$0");
                ProfileItem currentProfileItem = profilesMenuActivity.getProfileItem();
                // Without a loaded profile the avatar screen is not opened.
                if (currentProfileItem != null) {
                    Intent putExtra = new Intent(profilesMenuActivity, ProfileUpdateAvatarActivity.class).putExtra("CURRENT_PROFILE_KEY", currentProfileItem);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(putExtra, "Intent(context, ProfileU…PROFILE_KEY, profileItem)");
                    // The result comes back to this activity's onActivityResult tagged with
                    // request code 42.
                    profilesMenuActivity.startActivityForResult(putExtra, 42);
                    return;
                }
                return;
            case 13:
                PurchaseCodeFragment purchaseCodeFragment = (PurchaseCodeFragment) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(purchaseCodeFragment, "this$0");
                // ACTION_VIEW with a web address leaves the choice of app that opens the purchase
                // code page to the system.
                purchaseCodeFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://streaming.example/code")));
                return;
            case 14:
                TermListFragment termListFragment = (TermListFragment) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(termListFragment, "this$0");
                Term term = termListFragment.getTerm();
                if (term != null) {
                    String url = term.getUrl();
                    // A missing or invalid URL ends the click silently; only a valid URL is logged
                    // and opened.
                    if (url != null && URLUtil.isValidUrl(url)) {
                        FirebaseAnalytics firebaseAnalytics = termListFragment.analytics;
                        // The screen_view event is logged before the link is opened. If analytics
                        // was never set, an exception is thrown and the URL is never opened.
                        if (firebaseAnalytics != null) {
                            Bundle bundle = new Bundle();
                            Term currentTerm = termListFragment.getTerm();
                            String name = currentTerm != null ? currentTerm.getName() : null;
                            // The term's name fills the placeholder. For example, a term named
                            // "privacy" gives screen_name "legals_privacy_cgu", and a null name is
                            // formatted as "legals_null_cgu".
                            String format = String.format("legals_%s_cgu", Arrays.copyOf(new Object[]{name}, 1));
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                            bundle.putString("screen_name", format);
                            firebaseAnalytics.logEvent("screen_view", bundle);
                            termListFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                            return;
                        }
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                        throw null;
                    }
                    return;
                }
                return;
            case 15:
                VideoSettingSwitch videoSettingSwitch = (VideoSettingSwitch) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoSettingSwitch, "this$0");
                // Reads the stored checked field and passes its opposite to setChecked, so each
                // click flips the switch.
                videoSettingSwitch.setChecked(!videoSettingSwitch.checked);
                return;
            default:
                DateTimePickerHelper pickerHelper = (DateTimePickerHelper) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pickerHelper, "$this_with");
                // Opens a time picker that starts from the two fields read from the helper's
                // calendar and reports the choice to the helper's timeListener. It uses 24-hour
                // mode when the device's time format setting asks for it.
                new TimePickerDialog(pickerHelper.context, pickerHelper.timeListener, pickerHelper.calendar.get(11), pickerHelper.calendar.get(12), DateFormat.is24HourFormat(pickerHelper.context)).show();
                return;
        }
    }
}
