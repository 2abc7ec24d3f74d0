/*
 * Value encoder that writes a Boolean through the encoder context as a native boolean.
 */
package json.encoding;

import encoding.ValueEncoderContext;
import encoding.ValueEncoder;

public final class BooleanEncoder implements ValueEncoder {
    public static final BooleanEncoder INSTANCE = new BooleanEncoder();

    @Override
    public final void encode(Object obj, Object obj2) {
        JsonConfig.DateEncoder dateEncoder = JsonConfig.dateEncoder;
        ((ValueEncoderContext) obj2).add(((Boolean) obj).booleanValue());
    }
}
