/*
 * Wraps a SharedPreferences instance, fetched lazily from the Koin root scope on first use, behind
 * typed getters and setters for a login token, user data, an avatar, a push token, a customer id
 * and a first-run flag. Setters and remove write asynchronously with apply. clear wipes every key
 * synchronously with commit and reports whether the write succeeded.
 */
package es.ixnotia.sdk.setup.client;

import org.koin.core.scope.Scope;
import org.koin.core.Koin;
import kotlin.LazyKt;
import android.content.SharedPreferences;

import es.ixnotia.sdk.MySdkKoinComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;

public final class Prefs implements MySdkKoinComponent {

    public static final Companion Companion = new Companion(null);

    /**
     * Key names shared by getters, setters and removals; renaming one leaves values stored under
     * the old name unreachable.
     */
    public static final String TOKEN = "TOKEN";

    public static final String USER = "USER";

    public static final String USER_TYPE = "USER_TYPE";

    public static final String FCM_TOKEN = "FCM_TOKEN";

    public static final String IS_FIRST_TIME = "IS_FIRST_TIME";

    public static final String SERVICES_APPLIED = "SERVICES_APPLIED";

    public static final String AVATAR_KEY = "AVATAR_KEY";

    public static final String CUSTOMER_ID = "CUSTOMER_ID";

    /**
     * Holds the lazy wrapper, so the preferences object is only looked up when getSharedPrefs
     * first runs, then reused.
     */
    private final Lazy sharedPrefs;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public Prefs() {
        // The root scope is captured now, but the lookup inside it waits until first access.
        final Scope scope = getKoin().getRootScope();
        // Lazily resolved from the Koin root scope.
        this.sharedPrefs = LazyKt.lazy(new Function0() {
            @Override
            public SharedPreferences invoke() {
                return (SharedPreferences) scope.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null);
            }
        });
    }

    private final SharedPreferences getSharedPrefs() {
        return (SharedPreferences) this.sharedPrefs.getValue();
    }

    private final void remove(String key) {
        // apply updates memory at once and writes to disk in the background, so a failed write is
        // not reported to the caller.
        getSharedPrefs().edit().remove(key).apply();
    }

    public final boolean clear() {
        return getSharedPrefs().edit().clear().commit();
    }

    public final void clearLogin() {
        // Removes session keys only; the push token, customer id, first-time flag and
        // services-applied entries remain.
        remove(TOKEN);
        remove(USER);
        remove(USER_TYPE);
        remove(AVATAR_KEY);
    }

    public final void clearServicesApplied() {
        remove(SERVICES_APPLIED);
    }

    public final String getAvatar() {
        String string = getSharedPrefs().getString(AVATAR_KEY, "");
        // getString can return null for a key stored as null, so null becomes an empty string
        // here.
        return string == null ? "" : string;
    }

    public final int getCustomerId() {
        // Returns 0 when no customer id has been stored.
        return getSharedPrefs().getInt(CUSTOMER_ID, 0);
    }

    public final String getFcmToken() {
        return getSharedPrefs().getString(FCM_TOKEN, "");
    }

    @Override
    public Koin getKoin() {
        // Delegates to the interface's default implementation to locate the Koin instance.
        return MySdkKoinComponent.DefaultImpls.getKoin(this);
    }

    public final String getToken() {
        return getSharedPrefs().getString(TOKEN, "");
    }

    public final boolean isFirstTime() {
        // Defaults to true, so a fresh install reads as first time until false is stored.
        return getSharedPrefs().getBoolean(IS_FIRST_TIME, true);
    }

    public final void setAvatar(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        getSharedPrefs().edit().putString(AVATAR_KEY, value).apply();
    }

    public final void setCustomerId(int customerId) {
        getSharedPrefs().edit().putInt(CUSTOMER_ID, customerId).apply();
    }

    public final void setFcmToken(String fcmToken) {
        // No null check here, unlike setAvatar; in Android's SharedPreferences a null value
        // removes the key instead.
        getSharedPrefs().edit().putString(FCM_TOKEN, fcmToken).apply();
    }

    public final void setFirstTime(boolean firstTime) {
        getSharedPrefs().edit().putBoolean(IS_FIRST_TIME, firstTime).apply();
    }

    public final void setToken(String token) {
        getSharedPrefs().edit().putString(TOKEN, token).apply();
    }

}
