package app.params;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters of a stream filter, by name (a PDF DecodeParms dictionary).
 */
public final class EncodeParams {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public EncodeParams set(String name, Object value) {
        values.put(name, value);
        return this;
    }

    public Object get(String name) {
        return values.get(name);
    }
}
