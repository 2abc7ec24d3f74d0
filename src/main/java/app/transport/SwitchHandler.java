/*
 * A set of shared, stateless callback objects, one per variant number, each implementing many
 * small framework interfaces. Only fromBundle and createExtractors branch on the variant.
 * fromBundle rebuilds media items, ratings, tracks, track groups or selection reasons from their
 * Bundle form. createExtractors returns a fresh extractor array. The remaining methods ignore the
 * variant and answer the same way for every instance. Examples are codec scoring, a SQL query for
 * transport contexts that have pending events, JSON reading and the installer lookup.
 */
package app.transport;

import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.JsonReader;

import app.ui.dispatch2.BundleReader;
import app.ui.dispatch2.DatabaseDefs;
import app.ui.dispatch2.RecordsRefreshDelay;
import app.ui.dispatch2.TaggedCodec;

import collect.ImmutableArrayList;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.RegularImmutableList;
import com.google.common.collect.UnmodifiableListIterator;

import app.ui.dispatch2.Bundleable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PercentageRating;
import com.google.android.exoplayer2.StarRating;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.firebase.FirebaseCommonRegistrar;

import components.JsonTokens;

import defaults.DefaultExtractor;

import events.EventCallback;
import events.EventSink;

import extractor.BundleFactory;
import extractor.DataEntry;

import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;

import parsing.JsonSupport;

import platform.ExtractorSource;

import selection.SelectionReason;

import com.google.android.exoplayer2.source.TrackGroup;

import tracing.Tracer;

import com.google.android.exoplayer2.util.Assertions;
import util.Listener;
import util.Lists;

public final class SwitchHandler implements DatabaseDefs.ThrowableMapper, Bundleable.Creator, Listener, com.google.android.exoplayer2.drm.DrmSessionManager.DrmSessionReference, BundleFactory, MediaCodecUtil.ScoreProvider, ExtractorSource.Factory, EventSink.Receiver, JsonSupport.JsonReaderAdapter, com.google.android.exoplayer2.drm.ExoMediaDrm.OnExpirationUpdateListener {
    /**
     * Shared singletons, one for each variant from 0 to 17. They hold no mutable state, so any
     * caller can reuse them.
     */
    public static final SwitchHandler VARIANT_0 = new SwitchHandler(0);
    public static final SwitchHandler VARIANT_1 = new SwitchHandler(1);
    public static final SwitchHandler VARIANT_10 = new SwitchHandler(10);
    public static final SwitchHandler VARIANT_11 = new SwitchHandler(11);
    public static final SwitchHandler VARIANT_12 = new SwitchHandler(12);
    public static final SwitchHandler VARIANT_13 = new SwitchHandler(13);
    public static final SwitchHandler VARIANT_14 = new SwitchHandler(14);
    public static final SwitchHandler VARIANT_15 = new SwitchHandler(15);
    public static final SwitchHandler VARIANT_16 = new SwitchHandler(16);
    public static final SwitchHandler VARIANT_17 = new SwitchHandler(17);
    public static final SwitchHandler VARIANT_2 = new SwitchHandler(2);
    public static final SwitchHandler VARIANT_3 = new SwitchHandler(3);
    public static final SwitchHandler VARIANT_4 = new SwitchHandler(4);
    public static final SwitchHandler VARIANT_5 = new SwitchHandler(5);
    public static final SwitchHandler VARIANT_6 = new SwitchHandler(6);
    public static final SwitchHandler VARIANT_7 = new SwitchHandler(7);
    public static final SwitchHandler VARIANT_8 = new SwitchHandler(8);
    public static final SwitchHandler VARIANT_9 = new SwitchHandler(9);
    // Selects which of the merged behaviours this instance performs.
    public final int variant;

    public SwitchHandler(int i) {
        this.variant = i;
    }

    @Override
    public final void release() {
        com.google.android.exoplayer2.drm.d_2.b_2.b();
    }

    @Override
    public final int getScore(Object obj) {
        // Scores a codec 1 when its name starts with "OMX.google" and 0 otherwise, so those codecs
        // rank above all others.
        MediaCodecInfo codecInfo = (MediaCodecInfo) obj;
        Pattern pattern = MediaCodecUtil.a;
        return codecInfo.name.startsWith("OMX.google") ? 1 : 0;
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        switch (this.variant) {
            case 2:
                // The "" default keeps the id non-null when the key is absent, so requireNonNull
                // cannot fail on a missing entry.
                String safeString = bundle.getString(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(0), "");
                Objects.requireNonNull(safeString);
                Bundle bundle2 = bundle.getBundle(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(1));
                // Each nested sub-bundle is optional. A missing live, metadata or clipping bundle
                // falls back to UNSET or EMPTY instead of failing.
                MediaItem.LiveConfiguration liveConfiguration = bundle2 == null ? MediaItem.LiveConfiguration.UNSET : (MediaItem.LiveConfiguration) ((TaggedCodec) MediaItem.LiveConfiguration.CREATOR).fromBundle(bundle2);
                Bundle bundle3 = bundle.getBundle(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(2));
                MediaMetadata mediaMetadata = bundle3 == null ? MediaMetadata.EMPTY : (MediaMetadata) ((BundleReader) MediaMetadata.CREATOR).fromBundle(bundle3);
                Bundle bundle4 = bundle.getBundle(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(3));
                return new MediaItem(safeString, bundle4 == null ? MediaItem.ClippingProperties.UNSET : (MediaItem.ClippingProperties) ((RecordsRefreshDelay) MediaItem.ClippingConfiguration.CREATOR).fromBundle(bundle4), null, liveConfiguration, mediaMetadata);
            case 3:
                Bundleable.Creator<PercentageRating> ratingCreator = PercentageRating.CREATOR;
                boolean z = true;
                // The stored rating type must be 1, otherwise Assertions.check fails. Reading -1
                // as the default makes a missing type fail too.
                boolean z2 = bundle.getInt(Integer.toString(0, 36), -1) == 1;
                if (!z2) {
                    z = false;
                }
                Assertions.check(z);
                float f = bundle.getFloat(Integer.toString(1, 36), -1.0f);
                // -1.0f is the sentinel for an unset percentage, giving an unrated
                // PercentageRating rather than one with value -1.
                return f == -1.0f ? new PercentageRating() : new PercentageRating(f);
            case 4:
                boolean z3 = true;
                // The star-rating type must be 2. With no stored maximum, the star count defaults
                // to 5.
                boolean z4 = bundle.getInt(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(0), -1) == 2;
                if (!z4) {
                    z3 = false;
                }
                Assertions.check(z3);
                int i = bundle.getInt(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(1), 5);
                float f2 = bundle.getFloat(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(2), -1.0f);
                // A stored value of -1.0f, or no value at all, yields an unrated StarRating with
                // the given maximum, for example 5 stars and unrated.
                return f2 == -1.0f ? new StarRating(i) : new StarRating(i, f2);
            case 5:
                Tracks tracksInfo = Tracks.EMPTY;
                Bundleable.Creator creator = Tracks.Group.CREATOR;
                UnmodifiableListIterator iterator = ImmutableList.EMPTY_ITERATOR;
                // Each bundle in the list under key "0" is converted with Tracks.Group.CREATOR,
                // and the results become the Tracks groups.
                return new Tracks(Lists.map(creator, bundle.getParcelableArrayList(Integer.toString(0, 36)), RegularImmutableList.EMPTY));
            case 12:
                Bundleable.Creator<TrackGroup> creator2 = TrackGroup.CREATOR;
                Bundleable.Creator creator3 = Format.CREATOR;
                UnmodifiableListIterator iterator2 = ImmutableList.EMPTY_ITERATOR;
                List map = Lists.map(creator3, bundle.getParcelableArrayList(Integer.toString(0, 36)), RegularImmutableList.EMPTY);
                Format[] formatArr = new Format[0];
                // Passing a zero-length array lets toArray allocate a Format array of the exact
                // list size.
                return new TrackGroup((Format[]) ((ImmutableArrayList) map).toArray(formatArr));
            // Any variant other than 2, 3, 4, 5 and 12 lands here and builds a SelectionReason.
            default:
                SelectionReason selectionReason = SelectionReason.EMPTY;
                Bundleable.Creator creator4 = SelectionReason.Entry.CREATOR;
                UnmodifiableListIterator iterator3 = ImmutableList.EMPTY_ITERATOR;
                List map2 = Lists.map(creator4, bundle.getParcelableArrayList(Integer.toString(0, 36)), RegularImmutableList.EMPTY);
                ImmutableMap.Builder builder = new ImmutableMap.Builder();
                for (int i2 = 0; i2 < ((RegularImmutableList) map2).size; i2++) {
                    SelectionReason.Entry entry = (SelectionReason.Entry) ((RegularImmutableList) map2).get(i2);
                    // Entries are keyed by entry.key. Guava's build throws
                    // IllegalArgumentException if two entries share a key.
                    builder.put(entry.key, entry);
                }
                return new SelectionReason(builder.build());
        }
    }

    @Override
    public final Object apply(Object obj) {
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        Tracer tracer = DatabaseDefs.tracer;
        // The join with DISTINCT returns each transport context once if it has at least one event.
        // A context with many events still appears once, and one with no events is omitted. Rows
        // are converted through RecordsRefreshDelay.INSTANCE.
        return (List) DatabaseDefs.queryCursor(sQLiteDatabase.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), RecordsRefreshDelay.INSTANCE);
    }

    @Override
    public final void c(Object obj) {
        ((com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher) obj).a();
    }

    @Override
    public final void registerCallback(EventCallback eventCallback) {
        EventSink.Receiver<Object> receiver = JsonTokens.receiver;
    }

    @Override
    public final Object readJson(JsonReader jsonReader) {
        // Delegates straight to JsonSupport.parse, which consumes tokens from the reader.
        return JsonSupport.parse(jsonReader);
    }

    @Override
    public final DataEntry[] createExtractors() {
        // Each call builds a new single-element array with a new extractor, so instances are never
        // shared between calls. Variant 8 gives MP4, 9 gives ADTS, and every other variant gives
        // the default extractor.
        switch (this.variant) {
            case 8:
                return new DataEntry[]{new Mp4Extractor(0)};
            case 9:
                return new DataEntry[]{new AdtsExtractor(0)};
            default:
                return new DataEntry[]{new DefaultExtractor(0)};
        }
    }

    @Override
    public final String getInstallerStore(Object obj) {
        Context context = (Context) obj;
        // Asks the PackageManager which package installed this app, and the answer is null when
        // none is recorded.
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if (installerPackageName != null) {
            return FirebaseCommonRegistrar.a(installerPackageName);
        }
        // Unknown installers are reported as an empty string, not null.
        return "";
    }
}
