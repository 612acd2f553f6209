/*
 * Converts between objects, JSON text and string-keyed maps through one shared Gson instance.
 * serializeToMap round-trips an object through JSON into a Map, and toJson renders a non-null
 * object as JSON text. convert, fromJson and toDataClass depend on a reified type supplied by an
 * inline caller.
 */
package es.ixnotia.sdk.setup.extension;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class MapExtensionsKt {
    /**
     * One Gson instance is reused by every method here, since Gson keeps no per-call state between
     * toJson and fromJson calls.
     */
    private static final Gson gson = new Gson();

    // Only usable inlined with a reified type; the compiled body always throws.
    public static final <I, O> O convert(I value) {
        getGson().toJson(value);
        getGson();
        Intrinsics.needClassReification();
        throw null;
    }

    // Only usable inlined with a reified type; the compiled body always throws.
    public static final <T> T fromJson(String str) {
        Intrinsics.checkNotNullParameter(str, "$this$fromJson");
        getGson();
        Intrinsics.needClassReification();
        throw null;
    }

    public static final Gson getGson() {
        return gson;
    }

    public static final <T> Map<String, Object> serializeToMap(T obj) {
        Gson gson = getGson();
        // The object goes out as JSON text and comes back as a map, so nested objects become
        // nested maps and lists. Gson reads every JSON number as Double, so a field int count = 3
        // becomes the entry "count" -> 3.0, and null fields are dropped. A null obj serializes to
        // "null", which parses back to a null map.
        return (Map) gson.fromJson(gson.toJson(obj), new TypeToken<Map<String, ? extends Object>>() {
        }.getType());
    }

    // Only usable inlined with a reified type; the compiled body always throws.
    public static final <T> T toDataClass(Map<String, ? extends Object> map) {
        Intrinsics.checkNotNullParameter(map, "$this$toDataClass");
        getGson().toJson(map);
        getGson();
        Intrinsics.needClassReification();
        throw null;
    }

    public static final String toJson(Object obj) {
        // Throws at once on a null receiver, before Gson is reached.
        Intrinsics.checkNotNullParameter(obj, "$this$toJson");
        String s = gson.toJson(obj);
        Intrinsics.checkNotNullExpressionValue(s, "gson.toJson(this)");
        return s;
    }

    public static final class ConvertTypeToken extends TypeToken {
        public ConvertTypeToken() {
        }
    }

    public static final class FromJsonTypeToken extends TypeToken {
        public FromJsonTypeToken() {
        }
    }

    public static final class ToDataClassTypeToken extends TypeToken {
        public ToDataClassTypeToken() {
        }
    }
}
