package es.ixnotia.sdk.setup.koin;

import q.b.c.i.a;
import q.b.d.b;

public final class DomainModuleKt {
    /**
     * Built once when the class loads, and getDomainModule always returns this same instance.
     */
    private static final a domainModule = b.b(false, false, DomainModuleKt$domainModule$1.INSTANCE, 3, null);

    public static final a getDomainModule() {
        return domainModule;
    }
}
