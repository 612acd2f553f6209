/*
 * Runs the club SDK bundled in the app against the club server that Backends.club() returns. It
 * covers login, the home screen's web view and its JavaScript bridge, the profile observer behind
 * ClubHelper, point simulation, push-token registration and the virtual card dialog.
 * Backends.clubLogin returns the Intent for the next screen when the login is accepted, or null
 * when it is refused. The session lives in the shared SdkApp.INSTANCE, so setUp logs out first and
 * every test starts from no session. The call helper runs the Sdk's Kotlin suspend functions to
 * completion from Java.
 */
package es.ixnotia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltetra.balearia.gui.ClubHelper;
import com.daltetra.balearia.testing.Backends;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import es.ixnotia.sdk.data.Either;
import es.ixnotia.sdk.data.profile.Profile;
import es.ixnotia.sdk.data.simulation.Simulation;
import es.ixnotia.sdk.domain.usecase.DoSimulationUseCase;
import es.ixnotia.sdk.ui.home.HomeActivity;
import es.ixnotia.sdk.ui.login.LoginActivity;
import es.ixnotia.sdk.ui.managers.Section;
import es.ixnotia.sdk.ui.webview.JavasScriptInterface;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import stubs.club.ClubServer;

@RunWith(RobolectricTestRunner.class)
public class ClubSdkTest {

    private ClubServer server;

    @Before
    public void setUp() throws Exception {
        server = Backends.club();
        // SdkApp.INSTANCE outlives a single test, so logging out here keeps one test's session
        // from leaking into the next.
        SdkApp.INSTANCE.getSdk().logout();
    }

    /**
     * The screen reads the section to open from the "SECTION_KEY" extra.
     */
    private static Intent section(Class<? extends Activity> screen, Section section) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("SECTION_KEY", section);
    }

    @Test
    public void loginAcceptedOpensTheSectionAndRefusedShowsTheError() throws Exception {
        // A wrong password returns no Intent and leaves no session.
        assertNull(Backends.clubLogin("12345678z", "mala"));
        assertFalse(SdkApp.INSTANCE.getSdk().isLogged());

        // Logging in again with the correct password, and the same lower-case document, opens the
        // home screen.
        Intent next = Backends.clubLogin("12345678z", "secreta");
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SdkApp.INSTANCE.getSdk().isLogged());
    }

    @Test
    public void homeTabsLoadClubPagesWithTheSdkHeadersAndTheBridgeLogsOut() throws Exception {
        Backends.clubLogin("12345678z", "secreta");
        // Opened on the Home section, the screen loads MY_CLUB_WEB into its web view.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, section(HomeActivity.class, Section.Home.INSTANCE)).setup().get();
        WebView web = home.findViewById(com.daltetra.balearia.R.id.webview);
        assertEquals(SdkConstants.MY_CLUB_WEB, shadowOf(web).getLastLoadedUrl());

        ((BottomNavigationView) home.findViewById(com.daltetra.balearia.R.id.navigationBottom)).setSelectedItemId(com.daltetra.balearia.R.id.card);
        // Selecting the card tab loads CARD_WEB in the same web view.
        assertEquals(SdkConstants.CARD_WEB, shadowOf(web).getLastLoadedUrl());
        // Each club page is loaded with extra headers carrying the member's customer id, the
        // session token and the platform.
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        assertEquals("1001", headers.get("customerId"));
        assertFalse(headers.get("token").isEmpty());
        assertEquals("android", headers.get("platform"));

        // a link off the club's site leaves the bridge's web view for the browser
        assertFalse(web.getSettings().getAllowFileAccess());
        // A club URL returns false, so the web view loads it itself. A foreign URL returns true
        // and is handed to the browser as an ACTION_VIEW intent.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, SdkConstants.REWARDS_WEB));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/page"));
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://elsewhere.example/page", browser.getDataString());

        // The bridge is registered under the JavaScript name "android".
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        ((JavasScriptInterface) bridge).logout();
        // Logging out through the bridge ends the session and finishes the home screen.
        assertFalse(SdkApp.INSTANCE.getSdk().isLogged());
        assertTrue(home.isFinishing());
        // a page calls login() with no argument, as the bridge exposes it
        Method login = bridge.getClass().getMethod("login");
        assertNotNull(login.getAnnotation(JavascriptInterface.class));
        login.invoke(bridge);
        // After login is called, the next screen started is the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileReachesTheClubButtonObserverOrSaysNobodyIsLoggedIn() throws Exception {
        List<String> heard = new ArrayList<>();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ClubHelper.init(screen);
        ClubHelper.observeProfile((profile, entireProfile) -> {
            // A null profile means no session, and the entry records the second argument.
            // Otherwise the entry records level and points.
            heard.add(profile == null ? "out " + entireProfile : profile.getLevel() + " " + profile.getPoints());
            return null;
        });
        Backends.waitFor(() -> heard.size() == 1);
        assertTrue(heard.get(0).startsWith("out "));

        Backends.clubLogin("87654321x", "navegar");
        ClubHelper.init(screen);
        Backends.waitFor(() -> heard.size() == 2);
        assertEquals("Bronce 80.5", heard.get(1));
    }

    /** Runs one of the Sdk's suspending calls to its end. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Either<?, ?> call(Function2<Sdk, Continuation, Object> call) throws InterruptedException {
        // Kotlin suspend functions take a Continuation as their last parameter. runBlocking
        // supplies one, and waits on the calling thread until the call has produced its result.
        Sdk sdk = SdkApp.INSTANCE.getSdk();
        return (Either<?, ?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) (scope, continuation) -> call.invoke(sdk, (Continuation) continuation));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pointsSimulatedFromAmountsAndLevel() throws Exception {
        Backends.clubLogin("12345678z", "secreta");
        Either<?, ?> answer = call((sdk, continuation) -> sdk.simulate(
                new DoSimulationUseCase.Params("12345678Z", 100.0, "NLE-NIB", 50.0, true, 13, "app"), continuation));
        // A successful answer is an Either.Value holding a list of simulations. The casts would
        // fail with a ClassCastException if the answer were an error.
        Simulation simulation = ((List<Simulation>) ((Either.Value<?>) answer).getValue()).get(0);
        // (100 + 50) EUR x 0.08 (silver) x 2 legs
        assertEquals(24, simulation.getLoyaltyUnitQuantity());
        assertTrue(simulation.isMember());
        assertTrue(simulation.getLogged());
    }

    @Test
    public void pushIdSentAsTheDeviceToken() throws Exception {
        Backends.clubLogin("12345678z", "secreta");
        // Setting the player id sends it to the club server as a device token. The wait lasts
        // until a device entry with this token has arrived.
        ClubHelper.setPlayerId("player-42");
        // the app's own player id, sent at start-up, may come in as well
        Backends.waitFor(() -> server.devices().stream().anyMatch(device -> "player-42".equals(device.get("device_token").getAsString())));
        // The token must be registered against the logged-in member's id, 1001.
        assertTrue(server.devices().stream().anyMatch(device -> "player-42".equals(device.get("device_token").getAsString())
                && "1001".equals(device.get("memberId").getAsString())));
        // the server answers an accepted token with no body
        assertTrue(call((sdk, continuation) -> sdk.updateToken("player-43", continuation)) instanceof Either.Value);
    }

    @Test
    public void virtualCardShowsTheMemberAndAQrOfTheDocument() throws Exception {
        Backends.clubLogin("12345678z", "secreta");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Opening the VirtualCardDialog section shows a dialog asynchronously, so the test waits
        // for it.
        SdkApp.INSTANCE.getSdk().start(screen, Section.VirtualCardDialog.INSTANCE);
        Backends.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("Ana Pons Mas", ((TextView) card.findViewById(com.daltetra.balearia.R.id.name)).getText().toString());
        assertEquals("12345678Z", ((TextView) card.findViewById(com.daltetra.balearia.R.id.dni)).getText().toString());
        assertEquals("Plata", ((TextView) card.findViewById(com.daltetra.balearia.R.id.type)).getText().toString());
        assertNotNull(((ImageView) card.findViewById(com.daltetra.balearia.R.id.qrImage)).getDrawable());
        // Idling the looper lets the dialog window size itself before its width is compared with
        // the screen width.
        ShadowLooper.idleMainLooper();
        // readable: the card is as wide as the screen
        assertEquals(screen.getResources().getDisplayMetrics().widthPixels, card.getWindow().getDecorView().getWidth());
        // The close button dismisses the dialog.
        card.findViewById(com.daltetra.balearia.R.id.close).performClick();
        assertFalse(card.isShowing());
    }
}
