/*
 * Holds encoder registries for the JSON writer: a map of object encoders, a map of value encoders,
 * a fallback for unknown types, and a null-skipping flag. These are built with String, Boolean and
 * Date value encoders already registered.
 */
package json.encoding;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import encoding.ObjectEncoder;
import encoding.ValueEncoder;
import encoding.ValueEncoderContext;
import config.Configurator;

public final class JsonConfig implements Configurator<JsonConfig> {
    public static final DateEncoder dateEncoder = new DateEncoder(null);
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap();
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap();
    public ObjectEncoder<Object> fallbackEncoder = FallbackEncoder.INSTANCE;
    public boolean ignoreNulls = false;

    public static final class DateEncoder implements ValueEncoder {
        /**
         * Dates are written as ISO-8601 with milliseconds and a literal Z, e.g.
         * 2000-01-02T03:04:05.006Z.
         */
        public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

        static {
            // The time zone is set to UTC so the literal Z suffix is correct. The format is static
            // and shared, so concurrent encodes share one SimpleDateFormat.
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        public DateEncoder(JsonEncoder jsonEncoder) {
        }

        @Override
        public void encode(Object obj, Object obj2) {
            ((ValueEncoderContext) obj2).add(dateFormat.format((Date) obj));
        }
    }

    public JsonConfig() {
        // Each registration as a value encoder also removes the type from the object map, so a
        // type sits in only one registry.
        this.valueEncoders.put(String.class, StringEncoder.INSTANCE);
        this.objectEncoders.remove(String.class);
        this.valueEncoders.put(Boolean.class, BooleanEncoder.INSTANCE);
        this.objectEncoders.remove(Boolean.class);
        this.valueEncoders.put(Date.class, dateEncoder);
        this.objectEncoders.remove(Date.class);
    }
}
