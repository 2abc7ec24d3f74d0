/*
 * Adapts one captured target object to several callback interfaces, with an int kind fixed at
 * construction. Each callback casts target to the type it needs: a DrmSessionManager in get, a
 * BaseActivity in onActivityResult, an Exception in accept, a Format in getScore, and a
 * MediaTrackHolder or SeekRequest in invoke. Only invoke reads kind, so kind changes nothing in
 * the other methods. A caller must therefore pair the target with the callback it will receive,
 * since a mismatch shows up as a ClassCastException only when that method runs.
 */
package app.ui.dispatch2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import app.base.BaseActivity;
import app.kotlin.internal.CommonUtils;
import app.image.PromoState;
import app.portal.ui.ReplayItem;
import app.portal.ui.UICollectionItem;
import app.portal.ui.UIItem;
import app.replay.ui.HomeReplayItem;
import app.suggestion.Suggestion;
import kotlin.Unit;

import net.soldenia.android.ui.channel.subscription.ChannelSubscriptionActivity;
import net.soldenia.android.ui.program.multi.MultiProgramActivity;
import net.soldenia.android.ui.program.single.ProgramActivity;
import net.soldenia.android.ui.record.schedule.ScheduleRecordingActivity;
import net.soldenia.android.ui.replay.ReplayPortalActivity;
import net.soldenia.core.model.ProgramData;

import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.util.ListenerSet;

import playback.MediaTrackHolder;

import events.SeekListener;

import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;

public final class ResultDispatcher implements ListenerSet.Event, Consumer, androidx.activity.result.ActivityResultCallback, DrmSessionManagerProvider {
    /**
     * Branch selector read only by invoke: 1 routes to the track-change listener and every other
     * value to the seek listener.
     */
    public final int kind;
    /**
     * Object that each callback casts to its own expected type; being final, it stays the same for
     * the life of the instance.
     */
    public final Object target;
    /**
     * Parameters come target first, then kind, the reverse of the field order above.
     */
    public ResultDispatcher(Object target,int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Ignores the media item, so every item gets the same manager instance held in target.
     */
    @Override
    public final com.google.android.exoplayer2.drm.DrmSessionManager get(com.google.android.exoplayer2.MediaItem mediaItem) {
        // Throws ClassCastException if target is not the expected type; mediaItem is not read.
        return (com.google.android.exoplayer2.drm.DrmSessionManager) this.target;
    }

    @Override
    public final void onActivityResult(Object p0) {
        // Routes an activity result by the SUBSCRIPTION_CONTENT enum in its extras: each of the
        // six cases reads its own keys from the same extras and then starts playback, opens
        // another activity on the captured BaseActivity, or logs an error naming what was missing.
        // Every branch returns right after acting, so a single result triggers at most one
        // navigation.
        final BaseActivity baseActivity = (BaseActivity) this.target;
        androidx.activity.result.ActivityResult
                result = (androidx.activity.result.ActivityResult) p0;
        boolean returnedFromLogin = BaseActivity.returnedFromLogin;
        // The cast above already fails for a target that is not a BaseActivity, before this check
        // is reached.
        CommonUtils.checkParameterNotNull(baseActivity, "this$0");
        // Only Activity.RESULT_OK goes on; any other value returns without logging.
        if (result.getResultCode() == Activity.RESULT_OK) {
            // A null Intent and an Intent without extras are treated alike: both end in the
            // missing-extras log below.
            final Intent data = result.getData();
            final Bundle extras = data == null ? null : data.getExtras();
            if (extras == null) {
                CommonUtils.logError(baseActivity.getLocalClassName(), "missing extras in activity result data", null);
                return;
            }
            // An absent key and a value of another type both leave subscriptionContent null, which
            // the switch maps to -1 and thus to default.
            final Object rawContent = extras.get("SUBSCRIPTION_CONTENT");
            final ChannelSubscriptionActivity.SubscriptionContent subscriptionContent = rawContent instanceof ChannelSubscriptionActivity.SubscriptionContent ? (ChannelSubscriptionActivity.SubscriptionContent) rawContent : null;
            // The case labels are the constants' ordinals plus one, in the enum's order. A constant
            // added to the enum needs a case, or it falls into default.
            switch (subscriptionContent == null ? -1 : subscriptionContent.ordinal() + 1) {
                case 1:
                    // Case 1 needs all three of channel id, URL and number; the number must be
                    // stored as an Integer, so a Long under CHANNEL_NUMBER_KEY counts as missing.
                    final Object rawChannelId = extras.get("CHANNEL_ID_KEY");
                    final String channelId = rawChannelId instanceof String ? (String) rawChannelId : null;
                    final String channelUrl = extras.getString("CHANNEL_URL_KEY");
                    final Object rawChannelNumber = extras.get("CHANNEL_NUMBER_KEY");
                    final Integer channelNumber = rawChannelNumber instanceof Integer ? (Integer) rawChannelNumber : null;
                    final Object rawKeepPlayer = extras.get("KEEP_PLAYER_ON_BACK_KEY");
                    final Boolean keepPlayerOnBack = rawKeepPlayer instanceof Boolean ? (Boolean) rawKeepPlayer : null;
                    // An absent or non-Boolean KEEP_PLAYER_ON_BACK_KEY reads as false, which makes
                    // that key optional.
                    final boolean booleanValue = (keepPlayerOnBack == null) ? false : keepPlayerOnBack;
                    if (channelId != null && channelUrl != null && channelNumber != null) {
                        // Example: a String id, a String URL and Integer 7 start that live stream
                        // with PromoState.Dismissed; without any one of the three, only the error
                        // below is logged.
                        baseActivity.playLiveStream(channelUrl, channelId, channelNumber, PromoState.Dismissed.INSTANCE, booleanValue);
                        return;
                    }
                    CommonUtils.logError(baseActivity.getLocalClassName(), "[processLiveIntent] could not find CHANNEL_ID_KEY or/and CHANNEL_URL_KEY or/and CHANNEL_NUMBER_KEY in extras.", null);
                    return;
                case 2:
                    final Object rawReplayItem = extras.get("REPLAY_ITEM_KEY");
                    final ReplayItem uiDashItem = rawReplayItem instanceof ReplayItem ? (ReplayItem) rawReplayItem : null;
                    if (uiDashItem != null) {
                        // Access is set to Dismissed on the item before playReplay receives it, so
                        // playReplay sees the updated item.
                        uiDashItem.setAccess(PromoState.Dismissed.INSTANCE);
                        baseActivity.playReplay(uiDashItem);
                        Unit unit = Unit.INSTANCE;
                        return;
                    }
                    CommonUtils.logError(baseActivity.getLocalClassName(), "[processReplayIntent] could not find REPLAY_ITEM_KEY in extras.", null);
                    return;
                case 3:
                    final Object rawPortalAccessItem = extras.get("PORTAL_ACCESS_ITEM_KEY");
                    final HomeReplayItem replayTile = rawPortalAccessItem instanceof HomeReplayItem ? (HomeReplayItem) rawPortalAccessItem : null;
                    if (replayTile != null) {
                        final String portalId = replayTile.getPortalId();
                        final String portalName = replayTile.getPortalName();
                        // portalName may be null and is passed as is; only portalId decides
                        // between opening ReplayPortalActivity and logging, and exactly one of the
                        // two happens.
                        if (portalId != null) {
                            baseActivity.startActivity(ReplayPortalActivity.Companion.createIntent(baseActivity, portalId, portalName));
                            Unit unit2 = Unit.INSTANCE;
                        }
                        if (portalId == null) {
                            CommonUtils.logError(baseActivity.getLocalClassName(), "[goToReplayPortal] portalId is null", null);
                        }
                        Unit unit3 = Unit.INSTANCE;
                        return;
                    }
                    CommonUtils.logError(baseActivity.getLocalClassName(), "[processAccessReplayPortalIntent] could not find PORTAL_ACCESS_ITEM_KEY in extras.", null);
                    return;
                case 4:
                    final Object rawPortalItem = extras.get("PORTAL_ITEM_KEY");
                    final UIItem uiItem = rawPortalItem instanceof UIItem ? (UIItem) rawPortalItem : null;
                    // UICollectionItem is tested before ReplayItem, so an item of both types opens
                    // MultiProgramActivity; a value of neither type, or no value, falls through to
                    // the log.
                    if (uiItem instanceof UICollectionItem) {
                        baseActivity.startActivity(MultiProgramActivity.Companion.createIntent(baseActivity, new MultiProgramActivity.NavArgs.Replay((UICollectionItem) uiItem), null));
                        return;
                    }
                    if (uiItem instanceof ReplayItem) {
                        final ProgramActivity.NavArgs.Replay replayArgs = new ProgramActivity.NavArgs.Replay((ReplayItem) uiItem);
                        baseActivity.startActivity(ProgramActivity.Companion.createIntent(baseActivity, replayArgs, null));
                        return;
                    }
                    CommonUtils.logError(baseActivity.getLocalClassName(), "[processReplayPortalIntent] Could not PORTAL_ITEM_KEY in extras.", null);
                    return;
                case 5:
                    final Object rawSuggestion = extras.get("SUGGESTED_RECORD_ITEM_KEY");
                    Object norveRix = rawSuggestion instanceof Suggestion ? (Suggestion) rawSuggestion : null;
                    // When the value is not a Suggestion, the same key is read again accepting
                    // Suggestion.ProgramData, so either type may be stored under it.
                    if (norveRix == null) {
                        final Object rawSuggestionData = extras.get("SUGGESTED_RECORD_ITEM_KEY");
                        norveRix = (rawSuggestionData instanceof Suggestion.ProgramData) ? (Suggestion.ProgramData) rawSuggestionData : null;
                    }
                    // PopularSuggestion is unwrapped to its ProgramData for the program screen,
                    // and ChannelSuggestion goes to ScheduleRecordingActivity through
                    // createSuggestionIntent.
                    if (norveRix instanceof Suggestion.PopularSuggestion) {
                        final Suggestion.ProgramData programData = ((Suggestion.PopularSuggestion) norveRix).getProgramData();
                        final ProgramActivity.NavArgs.SuggestedRecording suggestionProgramData = new ProgramActivity.NavArgs.SuggestedRecording(programData);
                        baseActivity.startActivity(ProgramActivity.Companion.createIntent(baseActivity, suggestionProgramData, null));
                        return;
                    }
                    if (norveRix instanceof Suggestion.ChannelSuggestion) {
                        baseActivity.startActivity(ScheduleRecordingActivity.Companion.createSuggestionIntent(baseActivity, (Suggestion.ChannelSuggestion) norveRix));
                        return;
                    }
                    // A bare Suggestion.ProgramData from the fallback read takes the same
                    // ProgramActivity route as a PopularSuggestion; anything else reaches the log.
                    if (norveRix instanceof Suggestion.ProgramData) {
                        final ProgramActivity.NavArgs.SuggestedRecording suggestion = new ProgramActivity.NavArgs.SuggestedRecording((Suggestion.ProgramData) norveRix);
                        baseActivity.startActivity(ProgramActivity.Companion.createIntent(baseActivity, suggestion, null));
                        return;
                    }
                    CommonUtils.logError(baseActivity.getLocalClassName(), "[processNorveRixIntent] could not find a NorveRix or a ProgramData in extras.", null);
                    return;
                case 6:
                    final Object rawProgramData = extras.get("PROGRAM_DATA_KEY");
                    // This case accepts the core model ProgramData, a different type from the
                    // Suggestion.ProgramData handled in case 5.
                    final ProgramData recordInfoItem = rawProgramData instanceof ProgramData ? (ProgramData) rawProgramData : null;
                    if (recordInfoItem != null) {
                        baseActivity.startActivity(ScheduleRecordingActivity.Companion.createProgramIntent(baseActivity, recordInfoItem));
                        Unit unit4 = Unit.INSTANCE;
                        return;
                    }
                    CommonUtils.logError(baseActivity.getLocalClassName(), "[processScheduleProgramRecordIntent] could not find a ProgramData in extras.", null);
                    return;
                default:
                    // Reached for a null or unlisted content value; string concatenation prints a
                    // null value as null inside the angle brackets.
                    final String localClassName = baseActivity.getLocalClassName();
                    CommonUtils.checkNotNullValue(localClassName, "localClassName");
                    CommonUtils.logError(localClassName, "missing or unsupported subscription content <" + subscriptionContent + "> in activity result", null);
            }
        }
    }

    @Override
    public final void accept(Object p0) {
        // p0 must be a DrmSessionEventListener.EventDispatcher; the captured Exception is passed
        // to its drmSessionManagerError.
        final Exception ex = (Exception) this.target;
        ((com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher) p0).drmSessionManagerError(ex);
    }

    /**
     * Scores a decoder against the captured Format: 1 when isFormatSupported returns true, 0 when
     * it returns false, and -1 when the query throws DecoderQueryException.
     */
    public final int getScore(Object p0) {
        final com.google.android.exoplayer2.Format item = (com.google.android.exoplayer2.Format) this.target;
        final com.google.android.exoplayer2.mediacodec.MediaCodecInfo decoder = (com.google.android.exoplayer2.mediacodec.MediaCodecInfo) p0;
        int result = -1;
        try {
            if (false) {
                throw (MediaCodecUtil.DecoderQueryException) null;
            }
            result = decoder.isFormatSupported(item) ? 1 : 0;
        } catch (MediaCodecUtil.DecoderQueryException e) {
            // a failed query leaves the result at -1
        }
        return result;
    }

    @Override
    public void invoke(Object p0) {
        // Example: kind 1 with a MediaTrackHolder target passes the holder's state.tracks, read at
        // the moment invoke runs, to onTracksChanged; kind 0 or any other value casts target to
        // SeekRequest and p0 to SeekListener.
        switch (kind){
            case 1: {
                final MediaTrackHolder mediaTrackHolder = (MediaTrackHolder) target;
                final com.google.android.exoplayer2.Player.Listener listener = (com.google.android.exoplayer2.Player.Listener) p0;
                listener.onTracksChanged(mediaTrackHolder.state.tracks);
                return;
            }
            default: {
                SeekListener.SeekRequest seekRequest = (SeekListener.SeekRequest) target;
                ((SeekListener) p0).onSeekProcessed(seekRequest);
                return;
            }
        }
    }
}
