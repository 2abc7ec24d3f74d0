/*
 * Value encoder that writes a String through the encoder context as a JSON string value.
 */
package json.encoding;

import encoding.ValueEncoderContext;
import encoding.ValueEncoder;

public final class StringEncoder implements ValueEncoder {
    public static final StringEncoder INSTANCE = new StringEncoder();

    @Override
    public final void encode(Object obj, Object obj2) {
        JsonConfig.DateEncoder dateEncoder = JsonConfig.dateEncoder;
        ((ValueEncoderContext) obj2).add((String) obj);
    }
}
