/*
 * Stand-in for the app's server (see BackendServer): JSON helpers over Gson for the replies
 * (maps and lists keep their order, nulls are written).
 */
package ro.galsato.agentia.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Json() {}

    /** An ordered object from key, value pairs. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static List<Object> arr(Object... items) { return new ArrayList<>(Arrays.asList(items)); }

    static String write(Object value) { return GSON.toJson(value); }
}
