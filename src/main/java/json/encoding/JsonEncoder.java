/*
 * Serializes an object to a Writer as JSON, using the encoder maps, fallback and null flag from a
 * JsonConfig.
 */
package json.encoding;

import java.io.Writer;

import encoding.JsonMapper;

public class JsonEncoder implements JsonMapper {
    public final JsonConfig config;

    public JsonEncoder(JsonConfig jsonConfig) {
        this.config = jsonConfig;
    }

    @Override
    public void encode(Object obj, Writer writer) {
        try {
            JsonConfig jsonConfig = this.config;
            // A new writer is built per call from the config's current maps, so any change to the
            // config affects later encodes.
            JsonObjectWriter jsonObjectWriter = new JsonObjectWriter(writer, jsonConfig.objectEncoders, jsonConfig.valueEncoders, jsonConfig.fallbackEncoder, jsonConfig.ignoreNulls);
            jsonObjectWriter.encodeObject(obj, false);
            // finish and flush run only after encodeObject completes, so output buffered in the
            // writer reaches the Writer before returning.
            jsonObjectWriter.finish();
            jsonObjectWriter.output.flush();
        } catch (Throwable throwable) {
            // Any failure, checked or not, propagates unchanged even though encode declares no
            // checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
