package es.ixnotia.sdk.setup.extension;

import com.google.gson.reflect.TypeToken;

/**
 * Empty TypeToken subclass for the convert call inlined into toDataClass.
 */
public final class MapExtensionsKt$toDataClass$$inlined$convert$1 extends TypeToken {
    public MapExtensionsKt$toDataClass$$inlined$convert$1() {
    }
}
