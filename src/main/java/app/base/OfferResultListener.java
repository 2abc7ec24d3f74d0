/*
 * Turns the confirmed answer of a confirmation dialog into the next step of an offer flow. The
 * kind fixed at construction picks the branch. Kind 0 treats the target as a BaseActivity: for the
 * offer dialog key it reads the stored subscribe request and launches ChannelSubscriptionActivity
 * through the activity's dispatch launcher. Any other kind treats the target as an
 * OfferDetailsActivity: for the offer details confirm key it starts a code availability check on
 * that activity's presenter. Results with any other key, or without a positive confirmation, do
 * nothing.
 */
package app.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentResultListener;

import java.util.Objects;

import app.dialog.GenericDialogFragment;
import app.portal.ui.ReplayItem;
import app.portal.ui.UIItem;
import app.replay.ui.HomeReplayItem;
import app.suggestion.Suggestion;
import app.ui.clicks.CheckCodeAvailabilityKt;
import app.ui.clicks.OfferDetailsPresenter;
import net.soldenia.android.ui.channel.subscription.ChannelSubscriptionActivity;
import net.soldenia.android.ui.channel.subscription.details.OfferDetailsActivity;
import net.soldenia.core.model.ProgramData;

import kotlin.Unit;

public final class OfferResultListener implements FragmentResultListener {
    /**
     * Picks the branch in onFragmentResult: 0 for the subscription offer flow, and every other
     * value for the offer details flow.
     */
    public final int kind;
    /**
     * Cast on each result to the type its branch expects, so it must match kind or the cast throws
     * ClassCastException. The constructor only accepts a BaseActivity, so a non-zero kind works
     * only when that activity is also an OfferDetailsActivity.
     */
    public final Object target;

    public OfferResultListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        switch (this.kind) {
            case 0:
                BaseActivity baseActivity = (BaseActivity) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseActivity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(requestKey, "requestKey");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundle, "bundle");
                // Both the key and a positive confirmation are required; a declined or dismissed
                // dialog falls through to the return without launching anything.
                if (kotlin.jvm.internal.Intrinsics.areEqual(requestKey, "show_offer_dialog_request_key") && GenericDialogFragment.Companion.getConfirmation(bundle)) {
                    // The payload is whatever object was attached when the dialog was shown, and
                    // it may be null; that case ends in the error log below.
                    BaseActivity.SubscribeRequestPayload subscribeRequest = (BaseActivity.SubscribeRequestPayload) GenericDialogFragment.Companion.getPayload(bundle);
                    // Acts as a marker: it stays null only when no payload was present, which
                    // selects the error branch after the block.
                    Unit unit = null;
                    if (subscribeRequest != null) {
                        ActivityResultLauncher<Intent> activityResultLauncher = baseActivity.getDispatchLauncher();
                        ChannelSubscriptionActivity.Companion subscriptionCompanion = ChannelSubscriptionActivity.Companion;
                        String channelId = subscribeRequest.getChannelId();
                        Integer channelNumber = subscribeRequest.getChannelNumber();
                        String streamUrl = subscribeRequest.getStreamUrl();
                        ReplayItem replayItem = subscribeRequest.getReplayItem();
                        HomeReplayItem replayTile = subscribeRequest.getHomeReplayItem();
                        UIItem portalItem = subscribeRequest.getPortalItem();
                        Parcelable norveRix = subscribeRequest.getNorveRix();
                        Suggestion.ProgramData norveRixProgram = subscribeRequest.getNorveRixProgramData();
                        ProgramData programData = subscribeRequest.getProgramData();
                        boolean keepPlayerOnBack = subscribeRequest.getKeepPlayerOnBack();
                        ChannelSubscriptionActivity.SubscriptionContent subscriptionType = subscribeRequest.getSubscriptionContent();
                        Objects.requireNonNull(subscriptionCompanion);
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(subscriptionType, "subscriptionContent");
                        Intent putExtra = new Intent(baseActivity, ChannelSubscriptionActivity.class).putExtra("CHANNEL_ID_KEY", channelId).putExtra("CHANNEL_NUMBER_KEY", channelNumber).putExtra("CHANNEL_URL_KEY", streamUrl).putExtra("REPLAY_ITEM_KEY", replayItem).putExtra("PORTAL_ITEM_KEY", replayTile).putExtra("PORTAL_ITEM_KEY", portalItem);
                        // When both are set, norveRix wins; norveRixProgram is only sent under
                        // SUGGESTED_RECORD_ITEM_KEY when norveRix is null, so the receiver finds
                        // at most one of them under that key.
                        if (norveRix == null) {
                            norveRix = norveRixProgram;
                        }
                        // replayTile is also stored under PORTAL_ACCESS_ITEM_KEY, and the
                        // subscription content always travels under SUBSCRIPTION_CONTENT.
                        Intent putExtra2 = putExtra.putExtra("SUGGESTED_RECORD_ITEM_KEY", norveRix).putExtra("PORTAL_ACCESS_ITEM_KEY", replayTile).putExtra("PROGRAM_DATA_KEY", programData).putExtra("KEEP_PLAYER_ON_BACK_KEY", keepPlayerOnBack).putExtra("SUBSCRIPTION_CONTENT", subscriptionType);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(putExtra2, "Intent(context, ChannelS…ENT, subscriptionContent)");
                        // The subscription outcome comes back through the callback registered for
                        // baseActivity.dispatchLauncher, not through this listener.
                        activityResultLauncher.launch(putExtra2, null);
                        unit = Unit.INSTANCE;
                    }
                    // Reached with unit still null only when the payload was missing; the problem
                    // is logged under the activity's class name and no screen is opened.
                    if (unit == null) {
                        String localClassName = baseActivity.getLocalClassName();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(localClassName, "localClassName");
                        app.kotlin.internal.CommonUtils.logError(localClassName, "currentSubscribeRequestPayload was null while showing subscriptions offers", null);
                        return;
                    }
                    return;
                }
                return;
            default:
                OfferDetailsActivity offerDetailsActivity = (OfferDetailsActivity) this.target;
                OfferDetailsActivity.Companion offerDetailsCompanion = OfferDetailsActivity.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(offerDetailsActivity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(requestKey, "requestKey");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundle, "bundle");
                // Same gate as the first branch: the confirm dialog's key and a positive
                // confirmation must both be present.
                if (kotlin.jvm.internal.Intrinsics.areEqual(requestKey, "offer_details_confirm_dialog_request_key") && GenericDialogFragment.Companion.getConfirmation(bundle)) {
                    OfferDetailsPresenter offerDetailsPresenter = offerDetailsActivity.getPresenter();
                    Objects.requireNonNull(offerDetailsPresenter);
                    // The presenter serves as the coroutine scope, so the check runs in that
                    // scope's context and is cancelled with it; launch returns at once without
                    // waiting for checkCodeAvailability to finish.
                    kotlinx.coroutines.BuildersKt.launch(offerDetailsPresenter, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> CheckCodeAvailabilityKt.checkCodeAvailability(offerDetailsPresenter, continuation));
                    return;
                }
                return;
        }
    }
}
