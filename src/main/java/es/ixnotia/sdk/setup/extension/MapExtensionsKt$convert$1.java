package es.ixnotia.sdk.setup.extension;

import com.google.gson.reflect.TypeToken;

/**
 * Empty TypeToken subclass paired with convert. It adds no fields or logic.
 */
public final class MapExtensionsKt$convert$1 extends TypeToken {
    public MapExtensionsKt$convert$1() {
    }
}
