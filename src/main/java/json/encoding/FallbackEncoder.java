/*
 * Default object encoder for types with no registered encoder: it always fails with an
 * EncodingException naming the value's class.
 */
package json.encoding;

import com.google.firebase.encoders.EncodingException;

import encoding.ObjectEncoder;

public final class FallbackEncoder implements ObjectEncoder {
    public static final FallbackEncoder INSTANCE = new FallbackEncoder();

    @Override
    public final void encode(Object obj, Object obj2) {
        JsonConfig.DateEncoder dateEncoder = JsonConfig.dateEncoder;
        throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    }
}
