/*
 * Drives email registration end to end for a game account that has no ID. The start screen's
 * register link leads through the intro, details, PIN and done pages, each awaited with awaitPage
 * and advanced with tap. Entries in GameApp.events show the pending registration, the account bind
 * and the clearing of the pending registration. The engine's API supplies the PIN and the new
 * scid. After the bind the test sets GameApp's current account to the new ID, runs onboarding, and
 * checks that the games tab lists this game as connected.
 */
package app.register.email;

import static app.friends.Screens.texts;
import static app.ui.Screens.await;
import static app.ui.Screens.awaitPage;
import static app.ui.Screens.find;
import static app.ui.Screens.tap;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sellerex.id.IdAccount;
import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.PinEntryView;
import com.sellerex.titan.GameApp;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.friends.list.ConnectedGamesFragment;
import app.friends.list.ProfileFragment;
import app.onboarding.friends.InviteFriendsFragment;
import app.onboarding.friends.NicknameFragment;
import app.onboarding.friends.OnboardingIntroFragment;
import app.onboarding.friends.OnboardingProfileFragment;
import app.ui.authentication.AuthenticationFragment;
import stubs.engine.Engine;

/** A game account with no ID: from the start screen's register link the player creates an ID, which gets bound. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    private static final String EMAIL = "new@example.com";
    private Engine engine;

    @After
    public void stop() {
        if (engine != null) {
            engine.stop();
        }
    }

    /**
     * True only when the text is Spanned and holds at least one span of the type across its full
     * length; a plain String gives false, so this can be polled until the links are set.
     */
    static boolean hasSpan(TextView view, Class<?> type) {
        CharSequence text = view.getText();
        return text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), type).length > 0;
    }

    @Test
    public void registerByEmailCreatesAndBindsTheId() throws Exception {
        engine = Engine.start();
        app.ui.Screens.answerAsGameAccount(engine);
        MainActivity window = engine.openWindow(null, null);
        TextView register = await(window, AuthenticationFragment.class).getView().findViewById(R.id.register);
        assertTrue("register link", Engine.waitFor(() -> hasSpan(register, ClickableSpan.class), 10000));
        Spanned link = (Spanned) register.getText();
        // Calls the first clickable span's onClick with the view, as a tap on that link does.
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(register);

        tap(awaitPage(window, RegisterIntroFragment.class), R.id.okButton);
        RegisterEnterDetailsFragment details = awaitPage(window, RegisterEnterDetailsFragment.class);
        // The email tab is a child of the details page, so it is looked up in that page's child
        // fragment manager.
        EmailTabFragment email = find(details.getChildFragmentManager(), EmailTabFragment.class);
        TextView terms = email.getView().findViewById(R.id.termsTextView);
        TextView privacy = email.getView().findViewById(R.id.privacyTextView);
        assertTrue("terms and privacy links", Engine.waitFor(() -> hasSpan(terms, URLSpan.class) && hasSpan(privacy, URLSpan.class), 10000));
        ((EditText) email.getView().findViewById(R.id.emailEditText)).setText(EMAIL);
        ((EditText) email.getView().findViewById(R.id.confirmEditText)).setText(EMAIL);
        // Clicking the marketing row accepts marketing, which the pending registration event below
        // carries as true.
        email.getView().findViewById(R.id.acceptMarketingCheckBoxRow).performClick();
        tap(email, R.id.okButton);

        RegisterEnterPinFragment pin = awaitPage(window, RegisterEnterPinFragment.class);
        // The assert message is the whole event list, so a failure shows what was recorded
        // instead.
        assertTrue(GameApp.events.toString(), GameApp.events.contains("supercellId setPendingRegistrationWithEmail [" + EMAIL + ", true]"));
        // The subtitle, bound once the page is on screen, names the address (read less its direction marks).
        TextView subtitle = pin.getView().findViewById(R.id.subtitleTextView);
        assertTrue(Engine.waitFor(() -> subtitle.getText().toString().replaceAll("[\u2066\u2069]", "")
                .equals("Enter the code we sent to " + EMAIL + "."), 10000));
        ((PinEntryView) pin.getView().findViewById(R.id.pinEditText)).setPin(engine.servers.api.pinFor(EMAIL));
        // The PIN is the one the API issued for this address.
        tap(pin, R.id.okButton);
        // The server has created the account once it knows a scid for the address.
        assertTrue(Engine.waitFor(() -> engine.servers.api.scidFor(EMAIL) != null, 10000));
        String scid = engine.servers.api.scidFor(EMAIL);
        // Expected bind event: token, scid, email, null and true, in that order.
        String bind = "supercellId bindAccount [" + engine.servers.api.tokenFor(scid) + ", " + scid + ", " + EMAIL + ", null, true]";
        assertTrue(GameApp.events.toString(), Engine.waitFor(() -> GameApp.events.contains(bind), 10000));

        // GameApp's current-account answer becomes the new ID before accountBound is signalled for
        // its scid.
        GameApp.supercellIdAnswers.put("getCurrentAccount", new IdAccount(scid, engine.servers.api.tokenFor(scid), EMAIL));
        com.sellerex.titan.SupercellId.accountBound(scid);
        tap(awaitPage(window, RegisterDoneFragment.class), R.id.okButton);
        // Asserted right after the tap, without polling.
        assertTrue(GameApp.events.contains("supercellId clearPendingRegistration"));
        // The new ID has no name or avatar yet: the profile state opens onboarding over the profile.
        assertNotNull(await(window, app.onboarding.friends.OnboardingFlowFragment.class));

        // Once onboarded, the profile's games tab shows this game connected: the game's side recorded the bind.
        tap(awaitPage(window, OnboardingIntroFragment.class), R.id.intro_continue_button);
        NicknameFragment nickname = awaitPage(window, NicknameFragment.class);
        ((EditText) nickname.getView().findViewById(R.id.nickname_edit_text)).setText("Newbie");
        tap(nickname, R.id.nickname_continue_button);
        tap(awaitPage(window, OnboardingProfileFragment.class), R.id.profile_continue_button);
        tap(awaitPage(window, InviteFriendsFragment.class), R.id.profile_continue_button);
        ProfileFragment profile = await(window, ProfileFragment.class);
        ((ViewPager) profile.findCachedView(R.id.tabPager)).setCurrentItem(1);
        // Page 1 of the profile pager holds the connected games; its first two texts must be the
        // game's name Demo and Connected.
        assertTrue(Engine.waitFor(() -> find(window, ConnectedGamesFragment.class) != null
                && texts(find(window, ConnectedGamesFragment.class).getView()).subList(0, 2).equals(Arrays.asList("Demo", "Connected")), 10000));
    }
}
