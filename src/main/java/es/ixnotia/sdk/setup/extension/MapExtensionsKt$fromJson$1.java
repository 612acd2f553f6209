package es.ixnotia.sdk.setup.extension;

import com.google.gson.reflect.TypeToken;

/**
 * Empty TypeToken subclass paired with fromJson. It adds no fields or logic.
 */
public final class MapExtensionsKt$fromJson$1 extends TypeToken {
    public MapExtensionsKt$fromJson$1() {
    }
}
