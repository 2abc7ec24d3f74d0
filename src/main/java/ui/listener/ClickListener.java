/*
 * Routes clicks from many screens through one View.OnClickListener: the integer clickType chooses
 * the action, and the target object is cast to the type that action needs. Depending on the case,
 * the action closes or backs out of a screen, opens an external web address, starts another
 * activity, invokes a callback, or updates profile or term data. A target whose type does not fit
 * its clickType throws ClassCastException at the cast. Every clickType outside 0 to 14, including
 * negative ones, falls to the default term branch.
 */
package ui.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.Objects;

import app.ui.BundleBuilder;
import app.kotlin.internal.CommonUtils;
import recording.delete2.RecordDeleteSuggestionDialog;
import app.suggested.records.EpgItemViewHolder;
import kotlin.jvm.functions.Function0;
import homerecord.RecordQuotaViewHolder;
import kotlin.Unit;
import messages.ToastUtils;
import onboarding2.TermsPresenter;
import app.liveplayer.BasePlayerActivity;
import app.profile.data.ProfileItem;
import app.profile.AgeRangeAdapter;
import app.profile.AgeRangeItem;
import app.profile.ProfileAgeFragment;
import app.player.listeners.RecordingChannelFragment;
import app.player.listeners.RecordingProgramFragment;
import app.settings.profile.BaseProfileUpdateActivity;
import app.terms.TermListFragment;
import app.terms.TermSettingsPresenter;
import app.terms.UpdateTermCoroutine;

import net.soldenia.android.ui.channel.subscription.code.EnterPurchaseCodeActivity;
import net.soldenia.android.ui.login.LoginActivity;
import net.soldenia.android.ui.main.home.record.delete.RecordingDeleteListActivity;
import net.soldenia.android.ui.onboarding.terms.OnBoardingTermsActivity;
import net.soldenia.android.ui.player.parentalcode.PlayerParentalCodeActivity;
import net.soldenia.android.ui.record.suggested.viewpager.epgselection.FirstOrSecondProgramClick;
import net.soldenia.android.ui.settings.language.LanguageSettingsActivity;
import net.soldenia.android.ui.settings.menu.SettingsMenuActivity;
import net.soldenia.android.ui.settings.profile.menu.UpdateProfilesSettingsMenuActivity;
import net.soldenia.android.ui.settings.profile.update.name.ProfileUpdateNameActivity;
import net.soldenia.android.ui.settings.recording.RecordingSettingsActivity;
import net.soldenia.android.ui.settings.subscriptions.details.unsubscribe.UnsubscribeActivity;
import net.soldenia.android.ui.settings.terms.TermSettingsActivity;
import net.soldenia.androidmobilf.R;
import net.soldenia.core.repository.model.Term;

public final class ClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; only values 0 to 14 have their own case, and every other
     * value reaches default.
     */
    public final int clickType;
    /**
     * The object that receives the action; its required type depends on clickType, for example a
     * LoginActivity for 1 or a Function0 callback for 2.
     */
    public final Object target;

    public ClickListener(Object target, int clickType) {
        this.clickType = clickType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Used only by case 11, where it tells whether the selected age range reached the host
        // activity.
        Unit unit;
        switch (this.clickType) {
            case 0:
                EnterPurchaseCodeActivity purchaseCodeActivity = (EnterPurchaseCodeActivity) this.target;
                EnterPurchaseCodeActivity.Companion purchaseCodeCompanion = EnterPurchaseCodeActivity.Companion;
                CommonUtils.checkParameterNotNull(purchaseCodeActivity, "this$0");
                // Case 0 hands the click to the activity's own back handling; cases 4 and 10 do
                // the same for their screens.
                purchaseCodeActivity.onBackPressed();
                return;
            case 1:
                LoginActivity loginActivity = (LoginActivity) this.target;
                LoginActivity.Companion loginCompanion = LoginActivity.Companion;
                CommonUtils.checkParameterNotNull(loginActivity, "this$0");
                // Opens a fixed web address in whichever app handles ACTION_VIEW; the login
                // activity is not finished, so it is still there on return.
                loginActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://isp.example/device")));
                return;
            case 2:
                Function0 function0 = (Function0) this.target;
                int viewType = RecordQuotaViewHolder.VIEW_TYPE;
                CommonUtils.checkParameterNotNull(function0, "$onAccessRecordClicked");
                // Case 2 only runs the callback, so the click's effect is whatever the code that
                // built this listener passed in.
                function0.invoke();
                return;
            case 3:
                RecordDeleteSuggestionDialog suggestionDialog = (RecordDeleteSuggestionDialog) this.target;
                RecordDeleteSuggestionDialog.Companion dialogCompanion = RecordDeleteSuggestionDialog.Companion;
                CommonUtils.checkParameterNotNull(suggestionDialog, "this$0");
                RecordingDeleteListActivity.Companion deleteListCompanion = RecordingDeleteListActivity.Companion;
                // requireContext throws IllegalStateException if the dialog is not attached, and
                // it is read before dismiss because the intent needs it.
                Context context = suggestionDialog.requireContext();
                Bundle bundle = suggestionDialog.getArguments();
                // A dialog without arguments passes an empty bundle, so putExtras always receives
                // a non-null bundle.
                if (bundle == null) {
                    bundle = BundleBuilder.emptyBundle();
                }
                Objects.requireNonNull(deleteListCompanion);
                Intent intent = new Intent(context, RecordingDeleteListActivity.class);
                intent.putExtras(bundle);
                // The dialog's own arguments become the new activity's extras, and the activity is
                // started before the dialog is dismissed.
                suggestionDialog.startActivity(intent);
                suggestionDialog.dismiss();
                return;
            case 4:
                BasePlayerActivity playerActivity = (BasePlayerActivity) this.target;
                CommonUtils.checkParameterNotNull(playerActivity, "this$0");
                // Same as case 0, but for the player screen.
                playerActivity.onBackPressed();
                return;
            case 5:
                PlayerParentalCodeActivity parentalCodeActivity = (PlayerParentalCodeActivity) this.target;
                PlayerParentalCodeActivity.Companion parentalCodeCompanion = PlayerParentalCodeActivity.Companion;
                CommonUtils.checkParameterNotNull(parentalCodeActivity, "this$0");
                // Like case 1, opens a fixed web address and leaves the parental code activity
                // open.
                parentalCodeActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://tv.example/code")));
                return;
            case 6:
                RecordingChannelFragment channelFragment = (RecordingChannelFragment) this.target;
                CommonUtils.checkParameterNotNull(channelFragment, "this$0");
                // The picker gets the end date and a range from the start time to that time plus
                // 14400000, both in the milliseconds that getTimeInMillis returns.
                channelFragment.showDatePicker(channelFragment.getEndDate(), channelFragment.getStartDate().getTimeInMillis(), channelFragment.getStartDate().getTimeInMillis() + 14400000);
                return;
            case 7:
                RecordingProgramFragment programFragment = (RecordingProgramFragment) this.target;
                CommonUtils.checkParameterNotNull(programFragment, "this$0");
                // Case 7 leaves the whole recording step to the fragment.
                programFragment.recordProgram();
                return;
            case 8:
                EpgItemViewHolder epgItemViewHolder = (EpgItemViewHolder) this.target;
                CommonUtils.checkParameterNotNull(epgItemViewHolder, "this$0");
                // This listener always reports the first of the two programs, because the click
                // constant is fixed here.
                epgItemViewHolder.notifyProgramClick(FirstOrSecondProgramClick.FIRST_PROGRAM_CLICK);
                return;
            case 9:
                LanguageSettingsActivity languageSettingsActivity = (LanguageSettingsActivity) this.target;
                CommonUtils.checkParameterNotNull(languageSettingsActivity, "this$0");
                // Closes the language screen directly with finish rather than through back
                // handling.
                languageSettingsActivity.finish();
                return;
            case 10:
                SettingsMenuActivity settingsMenuActivity = (SettingsMenuActivity) this.target;
                CommonUtils.checkParameterNotNull(settingsMenuActivity, "this$0");
                settingsMenuActivity.onBackPressed();
                return;
            case 11:
                ProfileAgeFragment ageFragment = (ProfileAgeFragment) this.target;
                CommonUtils.checkParameterNotNull(ageFragment, "this$0");
                // Three conditions must all hold for the age to be applied: an adapter, a selected
                // item and a host that is a BaseProfileUpdateActivity; if any one is missing, unit
                // stays null.
                AgeRangeAdapter ageRangeAdapter = ageFragment.getAdapter();
                if (ageRangeAdapter != null) {
                    AgeRangeItem ageRangeItem = ageRangeAdapter.getSelectedItem();
                    if (ageRangeItem != null) {
                        ProfileItem currentProfileItem = ageFragment.getCurrentProfile();
                        // The copy keeps every profile field except the age range key, which comes
                        // from the selected item; when there is no current profile, null is
                        // stored.
                        ProfileItem currentProfile = currentProfileItem == null ? null : currentProfileItem.copy(currentProfileItem.getProfileId(), currentProfileItem.getName(), currentProfileItem.getImage(), currentProfileItem.getColor(), currentProfileItem.getTone(), currentProfileItem.getShape(), ageRangeItem.getAgeRangeKey(), currentProfileItem.getGender());
                        Bundle arguments = ageFragment.getArguments();
                        if (arguments != null) {
                            // This is written before the host check, so the arguments are updated
                            // even when the age never reaches an activity.
                            arguments.putParcelable("CURRENT_PROFILE_ARG", currentProfile);
                        }
                        FragmentActivity host = ageFragment.getActivity();
                        BaseProfileUpdateActivity baseProfileUpdateActivity;
                        if (host instanceof BaseProfileUpdateActivity) {
                            baseProfileUpdateActivity = (BaseProfileUpdateActivity) host;
                        } else {
                            baseProfileUpdateActivity = null;
                        }
                        if (baseProfileUpdateActivity != null) {
                            // Only this path sets unit, so only this path skips the message below.
                            baseProfileUpdateActivity.onAgeValueSelected(ageRangeItem);
                            unit = Unit.INSTANCE;
                        } else {
                            unit = null;
                        }
                    } else {
                        unit = null;
                    }
                } else {
                    unit = null;
                }
                // No age range could be applied: ask the user to pick one
                Context ageRangesContext;
                // For example, when no item is selected, unit is null and the age-needed message
                // is shown if the fragment still has a context; without a context the click does
                // nothing.
                if (unit == null && (ageRangesContext = ageFragment.getContext()) != null) {
                    ToastUtils.show(ageRangesContext, R.string.profile_setting_age_needed, false, 2);
                    return;
                }
                return;
            case 12:
                UpdateProfilesSettingsMenuActivity profilesMenuActivity = (UpdateProfilesSettingsMenuActivity) this.target;
                int profilesDefaultIndex = UpdateProfilesSettingsMenuActivity.DEFAULT_INDEX;
                CommonUtils.checkParameterNotNull(profilesMenuActivity, "this$0");
                ProfileItem profileItem = profilesMenuActivity.getProfileItem();
                // With no profile loaded, the click does nothing.
                if (profileItem != null) {
                    Intent nameIntent = new Intent(profilesMenuActivity, ProfileUpdateNameActivity.class).putExtra("CURRENT_PROFILE_KEY", profileItem);
                    CommonUtils.checkNotNullValue(nameIntent, "Intent(context, ProfileU\u2026PROFILE_KEY, profileItem)");
                    // The profile travels as the CURRENT_PROFILE_KEY extra, and 42 is the request
                    // code that the result comes back with.
                    profilesMenuActivity.startActivityForResult(nameIntent, 42);
                    return;
                }
                return;
            case 13:
                RecordingSettingsActivity recordingSettingsActivity = (RecordingSettingsActivity) this.target;
                RecordingSettingsActivity.Companion recordingSettingsCompanion = RecordingSettingsActivity.Companion;
                CommonUtils.checkParameterNotNull(recordingSettingsActivity, "this$0");
                // Goes through the OnBackPressedDispatcher, so enabled back callbacks run before
                // the default back behaviour.
                recordingSettingsActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 14:
                UnsubscribeActivity unsubscribeActivity = (UnsubscribeActivity) this.target;
                UnsubscribeActivity.Companion unsubscribeCompanion = UnsubscribeActivity.Companion;
                CommonUtils.checkParameterNotNull(unsubscribeActivity, "this$0");
                // Result code 0 is Activity.RESULT_CANCELED, so the calling screen receives a
                // cancelled result before this one closes.
                unsubscribeActivity.setResult(0);
                unsubscribeActivity.finish();
                return;
            default:
                // Default also catches any unexpected clickType, so a listener built with such a
                // value needs a TermListFragment target.
                TermListFragment termListFragment = (TermListFragment) this.target;
                CommonUtils.checkParameterNotNull(termListFragment, "this$0");
                Term term = termListFragment.getTerm();
                // Without a term, the click is ignored.
                if (term != null) {
                    FragmentActivity termHost = termListFragment.getActivity();
                    TermSettingsActivity termSettingsActivity;
                    // The term is routed by host type: a TermSettingsActivity host updates it
                    // through its presenter, an OnBoardingTermsActivity host signs it, and any
                    // other host does nothing.
                    if (termHost instanceof TermSettingsActivity) {
                        termSettingsActivity = (TermSettingsActivity) termHost;
                    } else {
                        termSettingsActivity = null;
                    }
                    if (termSettingsActivity != null) {
                        TermSettingsPresenter presenter = termSettingsActivity.createPresenter();
                        // createPresenter must return non-null, or requireNonNull throws before
                        // anything is logged or updated.
                        Objects.requireNonNull(presenter);
                        Log.i("h", "Validating " + term.getKey() + " with " + term.getChecks());
                        // The view is switched to loading before updateTerm is called, so it
                        // already shows that state when the update starts.
                        presenter.getView().setLoading(true);
                        presenter.updateTerm(term);
                    }
                    // The host is read again for a second, independent check, so a host that
                    // matched both types would receive both actions.
                    FragmentActivity onboardingHost = termListFragment.getActivity();
                    OnBoardingTermsActivity onBoardingTermsActivity;
                    if (onboardingHost instanceof OnBoardingTermsActivity) {
                        onBoardingTermsActivity = (OnBoardingTermsActivity) onboardingHost;
                    } else {
                        onBoardingTermsActivity = null;
                    }
                    if (onBoardingTermsActivity != null) {
                        TermsPresenter termsPresenter = onBoardingTermsActivity.getPresenter();
                        // A null presenter makes requireNonNull throw before the term is signed.
                        Objects.requireNonNull(termsPresenter);
                        Log.i("f", "Validating " + term.getKey() + " with " + term.getChecks());
                        termsPresenter.termSigned(term);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
