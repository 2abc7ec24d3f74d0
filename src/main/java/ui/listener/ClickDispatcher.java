/*
 * Routes button clicks from many screens through a single View.OnClickListener. Each instance
 * holds an integer id and a receiver object; onClick switches on the id, casts the receiver to the
 * type that case expects, and calls into it. Most cases go back, finish an activity, submit a code
 * or open a screen. A few carry more logic, such as confirming the deletion of selected recordings
 * or checking a profile name or color before passing it to the host activity. Instances share no
 * state, but the receiver given to the constructor must match the type its id's case casts to.
 */
package ui.listener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.kotlin.internal.CommonUtils;

import kotlin.text.StringsKt;



import app.profile.colors.ProfileColorAdapter;
import app.profile.data.FooterViewHolder;
import app.profile.data.ProfileItem;
import app.player.info.PlayerMoreInfoFragment;
import app.player.listeners.RecordingChannelFragment;
import app.search.history.SearchHistoryFragment;
import app.search.presenter.SearchPresenter;
import app.dialog.DialogModel;
import app.dialog.GenericDialogFragment;
import app.settings.profile.BaseProfileUpdateActivity;
import code.base.BaseCodeActivity;
import messages.ToastUtils;
import profile.name.ProfileNameFragment;
import profilebackground.ProfileBackgroundFragment;
import recording.delete.RecordingDeleteWatchedSuggestionFragment;
import recording.delete2.SelectableRecordItem;

import java.util.ArrayList;

import net.soldenia.android.ui.channel.subscription.code.EnterPurchaseCodeActivity;
import net.soldenia.android.ui.channel.subscription.details.OfferDetailsActivity;
import net.soldenia.android.ui.error.NoNetworkErrorActivity;
import net.soldenia.android.ui.main.home.record.delete.RecordingDeleteListActivity;
import net.soldenia.android.ui.main.home.search.SearchFragment;
import net.soldenia.android.ui.onboarding.SelectStartProfileActivity;
import net.soldenia.android.ui.program.single.ProgramActivity;
import net.soldenia.android.ui.record.suggested.SuggestedRecordsActivity;
import net.soldenia.android.ui.settings.menu.ProfileConfirmDialogFragment;
import net.soldenia.android.ui.settings.profile.create.CreateProfileActivity;
import net.soldenia.android.ui.settings.purchasecode.PurchaseCodeFragment;
import net.soldenia.android.ui.settings.subscriptions.SettingsSubscriptionsActivity;
import net.soldenia.android.ui.settings.subscriptions.details.unsubscribe.UnsubscribeActivity;
import net.soldenia.android.ui.settings.usage.videosettings.VideoQualitySettingsActivity;
import net.soldenia.androidmobilf.R;

import xe.UnsubscribeBottomSheet;

public final class ClickDispatcher implements View.OnClickListener {
    /** Selects which click handler runs. */
    public final int id;
    /** The object the selected handler acts on. */
    public final Object receiver;

    /**
     * Nothing is checked here. A receiver whose type does not match the id's case fails only at
     * click time, with a ClassCastException from that case's cast.
     */
    public ClickDispatcher(Object obj, int id) {
        this.id = id;
        this.receiver = obj;
    }

    @Override
    public final void onClick(View view) {
        // Ids 0 to 18 have their own cases. Every other value, including negatives, falls to the
        // default branch, which expects a VideoQualitySettingsActivity.
        switch (this.id) {
            case 0:
                BaseCodeActivity enterPurchaseCodeActivity = (EnterPurchaseCodeActivity) this.receiver;
                EnterPurchaseCodeActivity.Companion enterPurchaseCodeCompanion = EnterPurchaseCodeActivity.Companion;
                // The string argument is the label handed to CommonUtils with the receiver; the
                // same pattern repeats in each case.
                CommonUtils.checkParameterNotNull(enterPurchaseCodeActivity, "this$0");
                // Case 18 makes this same submitCode call on an UnsubscribeActivity, so both
                // screens share the submit path of their common base type.
                enterPurchaseCodeActivity.submitCode();
                return;
            case 1:
                ComponentActivity offerDetailsActivity = (OfferDetailsActivity) this.receiver;
                OfferDetailsActivity.Companion offerDetailsCompanion = OfferDetailsActivity.Companion;
                CommonUtils.checkParameterNotNull(offerDetailsActivity, "this$0");
                // This calls onBackPressed on the activity directly, whereas cases 9, 10, 16 and
                // the default go through the OnBackPressedDispatcher, which first offers the back
                // event to any registered callbacks.
                offerDetailsActivity.onBackPressed();
                return;
            case 2:
                Activity noNetworkErrorActivity = (NoNetworkErrorActivity) this.receiver;
                NoNetworkErrorActivity.Companion noNetworkErrorCompanion = NoNetworkErrorActivity.Companion;
                CommonUtils.checkParameterNotNull(noNetworkErrorActivity, "this$0");
                // -1 is Activity.RESULT_OK, so the activity that started this screen receives a
                // success result once finish runs.
                noNetworkErrorActivity.setResult(-1);
                noNetworkErrorActivity.finish();
                return;
            case 3:
                RecordingDeleteListActivity recordingDeleteListActivity = (RecordingDeleteListActivity) this.receiver;
                RecordingDeleteListActivity.Companion recordingDeleteListCompanion = RecordingDeleteListActivity.Companion;
                CommonUtils.checkParameterNotNull(recordingDeleteListActivity, "this$0");
                // Two passes turn the adapter's current list into record ids. The first keeps the
                // items marked selected; the second maps each one to its id. For example, with
                // five items of which the second and fourth are selected, recordIds ends up
                // holding those two ids in list order.
                Iterable currentList = recordingDeleteListActivity.getAdapter().getCurrentList();
                CommonUtils.checkNotNullValue(currentList, "currentList");
                ArrayList selectedItems = new ArrayList();
                for (Object next : currentList) {
                    if (((SelectableRecordItem) next).getSelected()) {
                        selectedItems.add(next);
                    }
                }
                // collectionSizeOrDefault returns the size when the argument is a Collection, and
                // it is always one here, so the list is presized to the exact count and the 10 is
                // never used.
                ArrayList recordIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(selectedItems, 10));
                for (SelectableRecordItem selectedItem : (ArrayList<SelectableRecordItem>) selectedItems) {
                    recordIds.add(selectedItem.getRecordItem().getRecordId());
                }
                // With nothing selected, a toast is shown and no dialog opens, so deleteRecordings
                // is never called with an empty list.
                if (recordIds.isEmpty()) {
                    ToastUtils.showToast(recordingDeleteListActivity, R.string.recording_delete_suggestion_list_no_recordings, false, 2);
                    return;
                }
                // The selected count picks the plural form. For the two ids in the example above,
                // both the title and the description use the quantity form for 2.
                String quantityString = recordingDeleteListActivity.getResources().getQuantityString(R.plurals.recording_delete_confirmation_title, recordIds.size());
                CommonUtils.checkNotNullValue(quantityString, "resources.getQuantityStr\u2026ize\n                    )");
                String quantityString2 = recordingDeleteListActivity.getResources().getQuantityString(R.plurals.recording_delete_confirmation_description, recordIds.size());
                CommonUtils.checkNotNullValue(quantityString2, "resources.getQuantityStr\u2026ize\n                    )");
                // The request key given to the dialog must match the key of the result listener
                // registered below, or the confirmation never reaches it.
                GenericDialogFragment confirmDialog = GenericDialogFragment.Companion.newInstance(new DialogModel.DeleteConfirmDialog(quantityString, quantityString2), "REQUEST_KEY_CONFIRM_DIALOG");
                confirmDialog.show(recordingDeleteListActivity.getSupportFragmentManager(), null);
                // The listener is registered just after show, is tied to the activity's lifecycle,
                // and replaces any earlier listener for the same key. The lambda captures
                // recordIds, so a confirmation deletes the ids selected at click time even if the
                // selection changes later. A result without confirmation does nothing.
                recordingDeleteListActivity.getSupportFragmentManager().setFragmentResultListener("REQUEST_KEY_CONFIRM_DIALOG", recordingDeleteListActivity, (requestKey, result) -> { if (GenericDialogFragment.Companion.getConfirmation(result)) recordingDeleteListActivity.createPresenter().deleteRecordings(recordIds); });
                return;
            case 4:
                Fragment searchHistoryFragment = (SearchHistoryFragment) this.receiver;
                CommonUtils.checkParameterNotNull(searchHistoryFragment, "this$0");
                // The clear goes through the parent search screen's presenter. When the parent is
                // missing or is some other fragment, the click is silently ignored.
                Fragment parentFragment = searchHistoryFragment.getParentFragment();
                SearchFragment searchFragment = null;
                if (parentFragment instanceof SearchFragment) {
                    searchFragment = (SearchFragment) parentFragment;
                }
                if (searchFragment != null) {
                    SearchPresenter searchPresenter = searchFragment.createPresenter();
                    // The clear runs on the presenter's IO dispatcher. The history is hidden
                    // right away without waiting for it to finish.
                    searchPresenter.clearSearchHistory();
                    searchFragment.toggleHistory(false);
                    return;
                }
                return;
            case 5:
                Activity selectStartProfileActivity = (SelectStartProfileActivity) this.receiver;
                SelectStartProfileActivity.Companion selectStartProfileCompanion = SelectStartProfileActivity.Companion;
                CommonUtils.checkParameterNotNull(selectStartProfileActivity, "this$0");
                // The create screen receives a newly constructed ProfileItem under
                // "CURRENT_PROFILE_KEY", not any existing profile.
                Intent createProfileIntent = new Intent(selectStartProfileActivity, CreateProfileActivity.class).putExtra("CURRENT_PROFILE_KEY", new ProfileItem());
                CommonUtils.checkNotNullValue(createProfileIntent, "Intent(context, CreatePr…OFILE_KEY, ProfileItem())");
                selectStartProfileActivity.startActivity(createProfileIntent);
                return;
            case 6:
                Fragment playerMoreInfoFragment = (PlayerMoreInfoFragment) this.receiver;
                CommonUtils.checkParameterNotNull(playerMoreInfoFragment, "this$0");
                // getActivity returns null once the fragment is detached from its activity; the
                // click then does nothing instead of failing.
                ComponentActivity playerMoreInfoActivity = playerMoreInfoFragment.getActivity();
                if (playerMoreInfoActivity != null) {
                    playerMoreInfoActivity.onBackPressed();
                    return;
                }
                return;
            case 7:
                Fragment recordingChannelFragment = (RecordingChannelFragment) this.receiver;
                CommonUtils.checkParameterNotNull(recordingChannelFragment, "this$0");
                ComponentActivity recordingChannelActivity = recordingChannelFragment.getActivity();
                if (recordingChannelActivity != null) {
                    recordingChannelActivity.onBackPressed();
                    return;
                }
                return;
            case 8:
                RecordingDeleteWatchedSuggestionFragment suggestionFragment = (RecordingDeleteWatchedSuggestionFragment) this.receiver;
                RecordingDeleteWatchedSuggestionFragment.Companion suggestionCompanion = RecordingDeleteWatchedSuggestionFragment.Companion;
                CommonUtils.checkParameterNotNull(suggestionFragment, "this$0");
                // The two fixed flags are the only input this button passes to sendResult.
                suggestionFragment.sendResult(true, false);
                return;
            case 9:
                ComponentActivity programActivity = (ProgramActivity) this.receiver;
                ProgramActivity.Companion programCompanion = ProgramActivity.Companion;
                CommonUtils.checkParameterNotNull(programActivity, "this$0");
                programActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 10:
                ComponentActivity suggestedRecordsActivity = (SuggestedRecordsActivity) this.receiver;
                CommonUtils.checkParameterNotNull(suggestedRecordsActivity, "this$0");
                suggestedRecordsActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 11:
                ProfileConfirmDialogFragment profileConfirmDialog = (ProfileConfirmDialogFragment) this.receiver;
                CommonUtils.checkParameterNotNull(profileConfirmDialog, "this$0");
                ProfileConfirmDialogFragment.ProfileDialogListener profileDialogListener = profileConfirmDialog.getListener();
                // A missing listener is reported to CommonUtils as the uninitialized
                // "clickListener" and then ends in a throw, so a listener must be set before this
                // dialog's button can be clicked.
                if (profileDialogListener != null) {
                    profileDialogListener.onOneProfileDismissed(profileConfirmDialog);
                    return;
                } else {
                    CommonUtils.throwUninitialized("clickListener");
                    throw null;
                }
            case 12:
                // Here the receiver is a plain callback, not a screen, so any Function0 given with
                // id 12 runs on the click.
                Function0 onAddProfileClicked = (Function0) this.receiver;
                CommonUtils.checkParameterNotNull(onAddProfileClicked, "$onAddProfileClicked");
                onAddProfileClicked.invoke();
                return;
            case 13:
                ProfileBackgroundFragment profileBackgroundFragment = (ProfileBackgroundFragment) this.receiver;
                int profileBackgroundInit = ProfileBackgroundFragment.DEFAULT_INDEX;
                CommonUtils.checkParameterNotNull(profileBackgroundFragment, "this$0");
                // Both a missing adapter and an adapter with no chosen color give a null color,
                // which stops the flow with a "color needed" toast, or with nothing if the
                // fragment has no context.
                ProfileColorAdapter profileColorAdapter = profileBackgroundFragment.colorAdapter;
                String selectedColor = profileColorAdapter == null ? null : profileColorAdapter.selectedColor;
                if (selectedColor == null) {
                    Context context = profileBackgroundFragment.getContext();
                    if (context != null) {
                        ToastUtils.showToast(context, R.string.profile_setting_color_needed, false, 2);
                        return;
                    }
                    return;
                }
                ProfileItem currentProfile = profileBackgroundFragment.getCurrentProfile();
                // copy takes every field in order and replaces only the fourth, the color, with
                // the selected one. If there is no current profile, updatedProfile is null, and
                // that null is stored below.
                ProfileItem updatedProfile = currentProfile == null ? null : currentProfile.copy(currentProfile.getProfileId(), currentProfile.getName(), currentProfile.getImage(), selectedColor, currentProfile.getTone(), currentProfile.getShape(), currentProfile.getAgeRange(), currentProfile.getGender());
                Bundle bundle = profileBackgroundFragment.getArguments();
                if (bundle != null) {
                    // Writing the updated profile back under "CURRENT_PROFILE_ARG" keeps the
                    // fragment's arguments in step with the choice, so later reads of the
                    // arguments see the new color.
                    bundle.putParcelable("CURRENT_PROFILE_ARG", updatedProfile);
                }
                FragmentActivity colorHostActivity = profileBackgroundFragment.getActivity();
                // Only a host that is a BaseProfileUpdateActivity is told about the change; under
                // any other host, the arguments are updated but no callback runs.
                BaseProfileUpdateActivity colorUpdateActivity = colorHostActivity instanceof BaseProfileUpdateActivity ? (BaseProfileUpdateActivity) colorHostActivity : null;
                if (colorUpdateActivity != null) {
                    colorUpdateActivity.onColorChanged(selectedColor);
                    return;
                }
                return;
            case 14:
                ProfileNameFragment profileNameFragment = (ProfileNameFragment) this.receiver;
                CommonUtils.checkParameterNotNull(profileNameFragment, "this$0");
                // requireView throws IllegalStateException if the fragment has no view, so this
                // relies on the click coming from the fragment's own view while it is shown.
                Editable nameText = ((EditText) profileNameFragment.requireView().findViewById(R.id.profileNameEditText)).getText();
                // Trimming removes surrounding whitespace, so "  Kid  " becomes "Kid" and the name
                // is accepted.
                CharSequence trimmedName = nameText == null ? null : StringsKt.trim(nameText);
                // An empty name after trimming counts as missing
                String name = trimmedName == null || trimmedName.length() <= 0 ? null : trimmedName.toString();
                // nameResult records whether the host was notified. It stays null when the name is
                // missing, and also when the name is valid but the host is not a
                // BaseProfileUpdateActivity, and in both cases the "name needed" toast below is
                // shown.
                Unit nameResult = null;
                if (name != null) {
                    ProfileItem currentProfile2 = profileNameFragment.getCurrentProfile();
                    // As in case 13, copy keeps every field in its positional order and swaps in
                    // only the second, the name.
                    ProfileItem updatedProfile2 = currentProfile2 == null ? null : currentProfile2.copy(currentProfile2.getProfileId(), name, currentProfile2.getImage(), currentProfile2.getColor(), currentProfile2.getTone(), currentProfile2.getShape(), currentProfile2.getAgeRange(), currentProfile2.getGender());
                    Bundle bundle2 = profileNameFragment.getArguments();
                    if (bundle2 != null) {
                        bundle2.putParcelable("CURRENT_PROFILE_ARG", updatedProfile2);
                    }
                    FragmentActivity nameHostActivity = profileNameFragment.getActivity();
                    BaseProfileUpdateActivity nameUpdateActivity = nameHostActivity instanceof BaseProfileUpdateActivity ? (BaseProfileUpdateActivity) nameHostActivity : null;
                    if (nameUpdateActivity != null) {
                        nameUpdateActivity.onNameChanged(name);
                        nameResult = Unit.INSTANCE;
                    }
                }
                if (nameResult == null) {
                    FragmentActivity toastActivity = profileNameFragment.getActivity();
                    if (toastActivity != null) {
                        ToastUtils.showToast(toastActivity, R.string.profile_setting_name_needed, false, 2);
                        return;
                    }
                    return;
                }
                return;
            case 15:
                Fragment purchaseCodeFragment = (PurchaseCodeFragment) this.receiver;
                CommonUtils.checkParameterNotNull(purchaseCodeFragment, "this$0");
                NavController findNavController = NavHostFragment.findNavController(purchaseCodeFragment);
                CommonUtils.checkNotNullState(findNavController, "NavHostFragment.findNavController(this)");
                // popBackStack returns false when the navigation back stack has nothing to pop.
                // Only then does the click fall back to the activity's own back handling.
                if (!findNavController.popBackStack()) {
                    ComponentActivity purchaseCodeHostActivity = purchaseCodeFragment.getActivity();
                    if (purchaseCodeHostActivity != null) {
                        purchaseCodeHostActivity.onBackPressed();
                        return;
                    }
                    return;
                }
                return;
            case 16:
                ComponentActivity settingsSubscriptionsActivity = (SettingsSubscriptionsActivity) this.receiver;
                CommonUtils.checkParameterNotNull(settingsSubscriptionsActivity, "this$0");
                settingsSubscriptionsActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 17:
                UnsubscribeBottomSheet unsubscribeBottomSheet = (UnsubscribeBottomSheet) this.receiver;
                int unsubscribeSheetInit = UnsubscribeBottomSheet.DEFAULT_STATE;
                CommonUtils.checkParameterNotNull(unsubscribeBottomSheet, "this$0");
                // The confirm callback runs with true before the sheet is dismissed. When no
                // callback is set, the sheet is still dismissed.
                Function1 onConfirmed = unsubscribeBottomSheet.getOnConfirmed();
                if (onConfirmed != null) {
                    onConfirmed.invoke(Boolean.TRUE);
                }
                // getDialog is null if the sheet's dialog has not been created or is already gone,
                // and then nothing is dismissed.
                Dialog dialog = unsubscribeBottomSheet.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 18:
                BaseCodeActivity unsubscribeActivity = (UnsubscribeActivity) this.receiver;
                UnsubscribeActivity.Companion unsubscribeCompanion = UnsubscribeActivity.Companion;
                CommonUtils.checkParameterNotNull(unsubscribeActivity, "this$0");
                unsubscribeActivity.submitCode();
                return;
            default:
                // Every id without its own case lands here, so a wrong id paired with another
                // receiver type fails at this cast.
                ComponentActivity videoQualitySettingsActivity = (VideoQualitySettingsActivity) this.receiver;
                VideoQualitySettingsActivity.Companion videoQualityCompanion = VideoQualitySettingsActivity.Companion;
                CommonUtils.checkParameterNotNull(videoQualitySettingsActivity, "this$0");
                videoQualitySettingsActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
        }
    }
}
