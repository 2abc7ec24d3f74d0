/*
 * One click listener serves three screens, and the action code chooses how first and second are
 * cast and used. Action 0 shows a confirmation dialog with an offer's price over an
 * OfferDetailsActivity. Action 1 reports a device row's adapter position to a callback. Any other
 * action asks a RecordingDeleteConfirmationFragment's presenter to delete a list of recording ids.
 * The pair given to the constructor must have the types the chosen action casts to, or the click
 * throws ClassCastException.
 */
package app.ui.clicks;

import android.view.View;

import kotlin.jvm.functions.Function1;


import cast.devices.DeviceViewHolder;

import app.dialog.DialogModel;
import app.dialog.GenericDialogFragment;

import app.kotlin.internal.CommonUtils;

import messages.ToastUtils;

import net.soldenia.android.ui.channel.subscription.details.OfferDetailsActivity;
import net.soldenia.core.repository.model.ChannelOffer;

import recording.delete.RecordingDeleteConfirmationFragment;
import recording.delete.RecordingDeletePresenter;

import java.util.ArrayList;

public final class DispatchingClickListener implements View.OnClickListener {
    // Selects which of the click behaviours below runs
    public final int action;
    public final Object first;
    public final Object second;

    public DispatchingClickListener(Object obj, Object obj2, int i) {
        this.action = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ChannelOffer channelOffer = (ChannelOffer) this.first;
                OfferDetailsActivity offerDetailsActivity = (OfferDetailsActivity) this.second;
                OfferDetailsActivity.Companion companion = OfferDetailsActivity.Companion;
                CommonUtils.checkParameterNotNull(channelOffer, "$channelOffer");
                CommonUtils.checkParameterNotNull(offerDetailsActivity, "this$0");
                // The dialog text is the offer price converted by centsToFloat and then formatted
                // by formatPriceMessage; the dialog is shown with a null fragment tag, so only the
                // request key identifies it.
                GenericDialogFragment.Companion.newInstance(new DialogModel.OfferConfirmDialog(ToastUtils.formatPriceMessage(String.valueOf(CommonUtils.centsToFloat(channelOffer.getPrice())))), "offer_details_confirm_dialog_request_key").show(offerDetailsActivity.getSupportFragmentManager(), null);
                return;
            case 1:
                DeviceViewHolder deviceViewHolder = (DeviceViewHolder) this.first;
                Function1 onItemClicked = (Function1) this.second;
                CommonUtils.checkParameterNotNull(deviceViewHolder, "this$0");
                CommonUtils.checkParameterNotNull(onItemClicked, "$onItemClicked");
                // getBindingAdapterPosition gives -1 when the holder has no current adapter
                // position, and such a click is dropped; a row at position 3 passes 3 to the
                // callback.
                Integer position = deviceViewHolder.getBindingAdapterPosition();
                if (!(position.intValue() != -1)) {
                    position = null;
                }
                if (position != null) {
                    onItemClicked.invoke(position);
                    return;
                }
                return;
            default:
                RecordingDeleteConfirmationFragment fragment = (RecordingDeleteConfirmationFragment) this.first;
                ArrayList recordingIds = (ArrayList) this.second;
                RecordingDeleteConfirmationFragment.Companion companion2 = RecordingDeleteConfirmationFragment.Companion;
                CommonUtils.checkParameterNotNull(fragment, "this$0");
                RecordingDeletePresenter recordingDeletePresenter = fragment.presenter;
                // An unset presenter ends the click through throwUninitialized, and the throw null
                // after it keeps execution from reaching the delete.
                if (recordingDeletePresenter == null) {
                    CommonUtils.throwUninitialized("presenter");
                    throw null;
                }
                CommonUtils.checkParameterNotNull(recordingIds, "recordingIds");
                recordingDeletePresenter.deleteRecordings(recordingIds);
                return;
        }
    }
}
