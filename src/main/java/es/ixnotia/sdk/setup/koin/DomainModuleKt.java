package es.ixnotia.sdk.setup.koin;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleKt;

public final class DomainModuleKt {
    /**
     * Built once when the class loads, and getDomainModule always returns this same instance.
     */
    private static final Module domainModule = ModuleKt.module(false, false, DomainModuleKt$domainModule$1.INSTANCE);

    public static final Module getDomainModule() {
        return domainModule;
    }
}
