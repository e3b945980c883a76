package app.register.email;

import static app.ui.Screens.await;
import static app.ui.Screens.awaitPage;
import static app.ui.Screens.find;
import static app.ui.Screens.tap;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(register);

        tap(awaitPage(window, RegisterIntroFragment.class), R.id.okButton);
        RegisterEnterDetailsFragment details = awaitPage(window, RegisterEnterDetailsFragment.class);
        EmailTabFragment email = find(details.getChildFragmentManager(), EmailTabFragment.class);
        TextView terms = email.getView().findViewById(R.id.termsTextView);
        TextView privacy = email.getView().findViewById(R.id.privacyTextView);
        assertTrue("terms and privacy links", Engine.waitFor(() -> hasSpan(terms, URLSpan.class) && hasSpan(privacy, URLSpan.class), 10000));
        ((EditText) email.getView().findViewById(R.id.emailEditText)).setText(EMAIL);
        ((EditText) email.getView().findViewById(R.id.confirmEditText)).setText(EMAIL);
        email.getView().findViewById(R.id.acceptMarketingCheckBoxRow).performClick();
        tap(email, R.id.okButton);

        RegisterEnterPinFragment pin = awaitPage(window, RegisterEnterPinFragment.class);
        assertTrue(GameApp.events.toString(), GameApp.events.contains("supercellId setPendingRegistrationWithEmail [" + EMAIL + ", true]"));
        ((PinEntryView) pin.getView().findViewById(R.id.pinEditText)).setPin(engine.servers.api.pinFor(EMAIL));
        tap(pin, R.id.okButton);
        assertTrue(Engine.waitFor(() -> engine.servers.api.scidFor(EMAIL) != null, 10000));
        String scid = engine.servers.api.scidFor(EMAIL);
        String bind = "supercellId bindAccount [" + engine.servers.api.tokenFor(scid) + ", " + scid + ", " + EMAIL + ", null, true]";
        assertTrue(GameApp.events.toString(), Engine.waitFor(() -> GameApp.events.contains(bind), 10000));

        GameApp.supercellIdAnswers.put("getCurrentAccount", new IdAccount(scid, engine.servers.api.tokenFor(scid), EMAIL));
        com.sellerex.titan.SupercellId.accountBound(scid);
        tap(awaitPage(window, RegisterDoneFragment.class), R.id.okButton);
        assertTrue(GameApp.events.contains("supercellId clearPendingRegistration"));
        // The new ID has no name or avatar yet: the profile state opens onboarding over the profile.
        assertNotNull(await(window, app.onboarding.friends.OnboardingFlowFragment.class));
    }
}
