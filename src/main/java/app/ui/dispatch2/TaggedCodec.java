/*
 * Gathers several single-method callbacks into one class, where only fromBundle depends on the int
 * kind set at construction. The static initializer builds twelve shared instances with kinds 0
 * through 11. In fromBundle, kinds 1, 2, 3, 6, 7 and 8 each restore their own type from a Bundle,
 * and every other kind restores a LayoutInfo. The remaining callbacks ignore kind: apply always
 * throws, accept calls c() on an event dispatcher, readFromJson parses a ChannelRecord and
 * createDefaults returns one default TextFrame.
 */
package app.ui.dispatch2;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Layout;
import android.util.JsonReader;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.exoplayer2.ThumbRating;
import com.google.android.exoplayer2.MediaItem.LiveConfiguration;
import com.google.android.exoplayer2.PlaybackParameters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import app.ui.StringFormat;

import frames.FrameAdapter;
import streams.StreamInfo2;
import report.ChannelRecord;
import report.FrameList;
import jsonio.JsonSupport;
import observe.Observer;
import com.google.android.exoplayer2.util.Assertions;
import util.Listener;
import layout.LayoutInfo;
import mapping.JsonMapper;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import extractor.BundleFactory;
import extractor.DataEntry;
import captions.CaptionCue;
import text.TextFrame;
import tracing.Tracer;

public final class TaggedCodec implements DatabaseDefs.ThrowableMapper, com.google.android.exoplayer2.Bundleable.Creator, Listener, BundleFactory, JsonSupport.JsonReaderAdapter, Observer.ObserverCallback {
    /**
     * Declared out of numeric order, but the static block gives each instance the kind matching
     * its suffix.
     */
    public static final TaggedCodec VARIANT_3;
    public static final TaggedCodec VARIANT_4;
    public static final TaggedCodec VARIANT_5;
    public static final TaggedCodec VARIANT_6;
    public static final TaggedCodec VARIANT_7;
    public static final TaggedCodec VARIANT_8;
    public static final TaggedCodec VARIANT_9;
    public static final TaggedCodec VARIANT_10;
    public static final TaggedCodec VARIANT_0;
    public static final TaggedCodec VARIANT_1;
    public static final TaggedCodec VARIANT_2;
    public static final TaggedCodec VARIANT_11;
    /**
     * Read only by fromBundle; every other method behaves the same whatever the kind.
     */
    public final int kind;
    public TaggedCodec(int kind){
        this.kind=kind;
    }

    @Override
    public final Object apply(Object p0) {
        // Never returns: any Throwable passed in becomes the cause of a SynchronizationException
        // with a fixed timeout message, so callers of this mapper always get that one exception
        // type.
        final Throwable t = (Throwable) p0;
        final Tracer tracer = DatabaseDefs.tracer;
        throw new SynchronizationException("Timed out while trying to open db.", t);
    }

    /**
     * Reads nothing from this instance; the argument must be a
     * DrmSessionEventListener.EventDispatcher, on which c() is called.
     */
    @Override
    public final void accept(Object p0) {
        ((com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher) p0).c();
    }

    @Override
    public final Object readFromJson(JsonReader jsonReader) {
        // Parses one JSON object into a ChannelRecord. A repeated key overwrites the earlier value
        // because each case just reassigns.
        try {
            final JsonMapper jsonMapper = JsonSupport.mapper;
            jsonReader.beginObject();
            FrameList frameList = null;
            String nextString = null;
            Integer nextInt = null;
            while (jsonReader.hasNext()) {
                final String key = JsonTokens.readName(jsonReader);
                switch (key) {
                    case "name": {
                        nextString = jsonReader.nextString();
                        Objects.requireNonNull(nextString, "Null name");
                        continue;
                    }
                    case "importance": {
                        nextInt = jsonReader.nextInt();
                        continue;
                    }
                    case "frames": {
                        frameList = JsonSupport.readList(jsonReader, FrameAdapter.INSTANCE);
                        continue;
                    }
                }
                // Reached only for an unmatched key, since every case continues the loop;
                // skipValue consumes that key's value so the next hasNext sees the following name.
                jsonReader.skipValue();
            }
            jsonReader.endObject();
            // Each absent field adds its name, in the order name, importance, frames; since
            // nextInt is a boxed Integer, importance 0 counts as present while an absent
            // importance key does not.
            String s = "";
            if (nextString == null) {
                s = " name";
            }
            String s2 = s;
            if (nextInt == null) {
                s2 = StringFormat.concat(s, " importance");
            }
            if (frameList == null) {
                s2 = StringFormat.concat(s2, " frames");
            }
            // The record is built only when no field was absent; otherwise the collected names go
            // into the IllegalStateException message.
            if (s2.isEmpty()) {
                return new ChannelRecord(nextString, nextInt, frameList, null);
            }
            throw new IllegalStateException(StringFormat.concat("Missing required properties:", s2));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds a new one-element array on each call, holding a TextFrame made from 0, nulls and an
     * empty list.
     */
    @Override
    public final DataEntry[] createDefaults() { return new DataEntry[] { new TextFrame(0, null, null, Collections.emptyList(), null) }; }

    // kind selects which bundled type is restored
    @Override
    public com.google.android.exoplayer2.Bundleable fromBundle(Bundle bundle) {
        switch (kind){
            case 1: {
                // Five fields under keys intToStringMaxRadix(0) through (4); an absent long reads
                // as -9223372036854775807, one above Long.MIN_VALUE, and an absent float as
                // -3.4028235E38f, the negative of Float.MAX_VALUE.
                long long1 = bundle.getLong(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(0), -9223372036854775807L);
                long long2 = bundle.getLong(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(1), -9223372036854775807L);
                long long3 = bundle.getLong(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(2), -9223372036854775807L);
                float f = bundle.getFloat(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(3), -3.4028235E38f);
                float f2 = bundle.getFloat(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(4), -3.4028235E38f);
                return new LiveConfiguration(long1, long2, long3, f, f2);
            }
            case 2: {
                PlaybackParameters defaultParameters = PlaybackParameters.DEFAULT;
                // Keys are Integer.toString(0, 36) and Integer.toString(1, 36); a bundle lacking
                // both yields speed 1.0 and pitch 1.0.
                float speed = bundle.getFloat(Integer.toString(0, 36), 1.0f);
                float pitch = bundle.getFloat(Integer.toString(1, 36), 1.0f);
                return new PlaybackParameters(speed, pitch);
            }
            case 3: {
                // The int under key 0 must be 3 or checkArgument throws IllegalArgumentException,
                // and an absent key reads as -1 and fails too. Key 1 false gives the no-argument
                // ThumbRating; true gives one built from key 2, defaulting to false.
                int i = bundle.getInt(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(0), -1);
                Assertions.checkArgument(i == 3);
                boolean boolean1 = bundle.getBoolean(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(1), false);
                return boolean1 ? new ThumbRating(bundle.getBoolean(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(2), false)) : new ThumbRating();
            }
            case 6: {
                // A missing list gives an empty cue array instead of null; otherwise each element
                // is cast to Bundle and restored in list order through AdCue.CREATOR, so a
                // non-Bundle element throws ClassCastException.
                final ArrayList parcelableArrayList = bundle.getParcelableArrayList(AdPlaybackState.keyForField(1));
                AdPlaybackState.AdCue[] array;
                if (parcelableArrayList == null) {
                    array = new AdPlaybackState.AdCue[0];
                } else {
                    array = new AdPlaybackState.AdCue[parcelableArrayList.size()];
                    for (int i2 = 0; i2 < parcelableArrayList.size(); i2++) {
                        array[i2] = (AdPlaybackState.AdCue) AdPlaybackState.AdCue.CREATOR.fromBundle((Bundle) parcelableArrayList.get(i2));
                    }
                }
                // Absent field 2 reads as 0, field 3 as -9223372036854775807 and field 4 as
                // getInt's default of 0; the first constructor argument is always null.
                long j4 = bundle.getLong(AdPlaybackState.keyForField(2), 0L);
                long j2 = bundle.getLong(AdPlaybackState.keyForField(3), -9223372036854775807L);
                int anInt = bundle.getInt(AdPlaybackState.keyForField(4));
                AdPlaybackState adPlaybackState = new AdPlaybackState(null, array, j4, j2, anInt);
                return adPlaybackState;
            }
            case 7: {
                // Text, both alignments and the bitmap are null when their keys are absent; a
                // value under field 1 or 2 that is not a Layout.Alignment fails at the cast with
                // ClassCastException.
                CharSequence charSequence = bundle.getCharSequence(CaptionCue.keyForField(0));
                CharSequence charSequence2;
                if (charSequence != null) {
                    charSequence2 = charSequence;
                } else {
                    charSequence2 = null;
                }
                
                Layout.Alignment alignment = (Layout.Alignment) bundle.getSerializable(CaptionCue.keyForField(1));
                Layout.Alignment alignment2;
                if (alignment != null) {
                    alignment2 = alignment;
                } else {
                    alignment2 = null;
                }
                alignment = (Layout.Alignment) bundle.getSerializable(CaptionCue.keyForField(2));
                Layout.Alignment alignment3 = null;
                if (alignment != null) {
                    alignment3 = alignment;
                }
                Bitmap parcelable = (Bitmap) bundle.getParcelable(CaptionCue.keyForField(3));
                Bitmap bitmap;
                if (parcelable != null) {
                    bitmap = parcelable;
                } else {
                    bitmap = null;
                }
                float float1;
                int int1;
                // Fields 4 and 5 are read only as a pair: with key 4 present but 5 absent, the
                // float is dropped and both take -3.4028235E38f and Integer.MIN_VALUE.
                if (bundle.containsKey(CaptionCue.keyForField(4)) && bundle.containsKey(CaptionCue.keyForField(5))) {
                    float1 = bundle.getFloat(CaptionCue.keyForField(4));
                    int1 = bundle.getInt(CaptionCue.keyForField(5));
                } else {
                    int1 = Integer.MIN_VALUE;
                    float1 = -3.4028235E38f;
                }
                // Lone optional fields: an absent int becomes Integer.MIN_VALUE and an absent
                // float -3.4028235E38f, except field 16 below, which defaults to 0.0f.
                int int2 = bundle.containsKey(CaptionCue.keyForField(6)) ? bundle.getInt(CaptionCue.keyForField(6)) : Integer.MIN_VALUE;
                float float2 = bundle.containsKey(CaptionCue.keyForField(7)) ? bundle.getFloat(CaptionCue.keyForField(7)) : -3.4028235E38f;
                int int3 = bundle.containsKey(CaptionCue.keyForField(8)) ? bundle.getInt(CaptionCue.keyForField(8)) : Integer.MIN_VALUE;
                float float3;
                int int4;
                // Fields 10 and 9 follow the same pairing rule, filling float3 and int4.
                if (bundle.containsKey(CaptionCue.keyForField(10)) && bundle.containsKey(CaptionCue.keyForField(9))) {
                    float3 = bundle.getFloat(CaptionCue.keyForField(10));
                    int4 = bundle.getInt(CaptionCue.keyForField(9));
                } else {
                    int4 = Integer.MIN_VALUE;
                    float3 = -3.4028235E38f;
                }
                float float4 = bundle.containsKey(CaptionCue.keyForField(11)) ? bundle.getFloat(CaptionCue.keyForField(11)) : -3.4028235E38f;
                float float5 = bundle.containsKey(CaptionCue.keyForField(12)) ? bundle.getFloat(CaptionCue.keyForField(12)) : -3.4028235E38f;
                boolean colorPresent = true;
                int int5;
                // Absent field 13 gives -16777216 and clears colorPresent, so colorSet is true
                // only when field 14 is true and field 13 exists; field 14 true with 13 missing
                // gives false.
                if (bundle.containsKey(CaptionCue.keyForField(13))) {
                    int5 = bundle.getInt(CaptionCue.keyForField(13));
                } else {
                    int5 = -16777216;
                    colorPresent = false;
                }
                boolean colorSet = !bundle.getBoolean(CaptionCue.keyForField(14), false) ? false : colorPresent;
                int int6 = bundle.containsKey(CaptionCue.keyForField(15)) ? bundle.getInt(CaptionCue.keyForField(15)) : Integer.MIN_VALUE;
                float float6 = bundle.containsKey(CaptionCue.keyForField(16)) ? bundle.getFloat(CaptionCue.keyForField(16)) : 0.0f;
                
                return new CaptionCue(charSequence2, alignment2, alignment3, bitmap, float1, int1, int2, float2, int3, int4, float3, float4, float5, colorSet, int5, int6, float6, null);
            
            }
            case 8: {
                StreamInfo2 defaultInfo = StreamInfo2.DEFAULT;
                // All reading is left to StreamInfo2.StreamInfoBuilder, which receives the whole
                // bundle.
                return new StreamInfo2(new StreamInfo2.StreamInfoBuilder(bundle));
            }
            default: {
                // Kinds 0, 4, 5, 9, 10 and 11 reach here; the three ints default to -1 and the
                // byte array is null when absent.
                int int5 = bundle.getInt(LayoutInfo.keyForField(0), -1);
                int int6 = bundle.getInt(LayoutInfo.keyForField(1), -1);
                int int7 = bundle.getInt(LayoutInfo.keyForField(2), -1);
                byte[] byteArray = bundle.getByteArray(LayoutInfo.keyForField(3));
                return new LayoutInfo(int5, int6, int7, byteArray);
            }
        }
    }

    // rethrows checked exceptions from JsonReader without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Each instance's kind equals its suffix, which fromBundle routes on: VARIANT_7 restores a
        // CaptionCue and VARIANT_0 a LayoutInfo.
        VARIANT_0 = new TaggedCodec(0);
        VARIANT_1 = new TaggedCodec(1);
        VARIANT_2 = new TaggedCodec(2);
        VARIANT_3 = new TaggedCodec(3);
        VARIANT_4 = new TaggedCodec(4);
        VARIANT_5 = new TaggedCodec(5);
        VARIANT_6 = new TaggedCodec(6);
        VARIANT_7 = new TaggedCodec(7);
        VARIANT_8 = new TaggedCodec(8);
        VARIANT_9 = new TaggedCodec(9);
        VARIANT_10 = new TaggedCodec(10);
        VARIANT_11 = new TaggedCodec(11);
    }
}
