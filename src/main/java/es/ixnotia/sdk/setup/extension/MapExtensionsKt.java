package es.ixnotia.sdk.setup.extension;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import n.a0.c.i_2;

public final class MapExtensionsKt {
    /**
     * One shared instance serves every helper in this file, so they all use the same default Gson
     * settings.
     */
    private static final Gson gson = new Gson();

    // Only usable inlined with a reified type; the compiled body always throws.
    public static final <I, O> O convert(I value) {
        getGson().s(value);
        getGson();
        i_2.i();
        throw null;
    }

    // Only usable inlined with a reified type; the compiled body always throws.
    public static final <T> T fromJson(String str) {
        i_2.e(str, "$this$fromJson");
        getGson();
        i_2.i();
        throw null;
    }

    public static final Gson getGson() {
        return gson;
    }

    /**
     * The anonymous TypeToken subclass keeps the generic Map type at run time, which Map.class
     * would lose to erasure. The cast to Map is unchecked.
     */
    public static final <T> Map<String, Object> serializeToMap(T obj) {
        Gson gson = getGson();
        return (Map) gson.k(gson.s(obj), new TypeToken<Map<String, ? extends Object>>() {
        }.getType());
    }

    // Only usable inlined with a reified type; the compiled body always throws.
    public static final <T> T toDataClass(Map<String, ? extends Object> map) {
        i_2.e(map, "$this$toDataClass");
        getGson().s(map);
        getGson();
        i_2.i();
        throw null;
    }

    public static final String toJson(Object obj) {
        i_2.e(obj, "$this$toJson");
        String s = gson.s(obj);
        i_2.d(s, "gson.toJson(this)");
        return s;
    }
}
