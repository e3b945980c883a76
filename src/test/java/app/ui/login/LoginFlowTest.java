/*
 * Walks the forced login flow from its intro page through contact entry and PIN to confirmation,
 * against accounts registered on the engine's API server. enterEmailAndPin drives the email path,
 * and enterPin handles the PIN page that the phone path shares. The PIN is read from the server
 * for the contact and, when asked, altered to a wrong one. The tests then check which delegate
 * events arrive: loadAccount for an ID already bound to this game, bindAccount for a game account
 * with a new ID, the invalid_pin error, and a phone login through the region picker.
 */
package app.ui.login;

import static app.ui.Screens.await;
import static app.ui.Screens.awaitPage;
import static app.ui.Screens.errorShown;
import static app.ui.Screens.find;
import static app.ui.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import app.friends.list.ProfileFragment;
import stubs.engine.Engine;

/** The engine opens the forced "login" view; the player logs in with an email and the PIN the server mailed. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private static final String EMAIL = "ann@example.com";
    private Engine engine;

    @After
    public void stop() {
        if (engine != null) {
            engine.stop();
        }
    }

    /**
     * Precondition: the engine is started and an account for EMAIL is added, since the PIN is
     * later read from the server for that address.
     */
    private MainActivity enterEmailAndPin(boolean wrongPin) {
        MainActivity window = engine.openWindow("login", null);
        tap(awaitPage(window, LoginIntroFragment.class), R.id.okButton);
        ContactDetailsFragment contact = awaitPage(window, ContactDetailsFragment.class);
        // The email entry is a tab inside ContactDetailsFragment, so it is searched through that
        // fragment's child fragment manager, not the window's.
        LoginEnterEmailTabFragment email = find(contact.getChildFragmentManager(), LoginEnterEmailTabFragment.class);
        ((EditText) email.getView().findViewById(R.id.emailEditText)).setText(EMAIL);
        tap(email, R.id.okButton);
        enterPin(window, EMAIL, wrongPin);
        // Checked once the PIN has been entered: by then the delegate must have been told of a
        // pending email login, with false as the second value.
        assertTrue(GameApp.events.toString(), GameApp.events.contains("supercellId setPendingLoginWithEmail [" + EMAIL + ", false]"));
        return window;
    }

    private void enterPin(MainActivity window, String contact, boolean wrongPin) {
        EnterPinFragment pin = awaitPage(window, EnterPinFragment.class);
        // The subtitle, bound once the page is on screen, names where the PIN went (read less direction marks, spaces).
        TextView subtitle = pin.getView().findViewById(R.id.subtitleTextView);
        assertTrue(Engine.waitFor(() -> subtitle.getText().toString().replaceAll("[\u202a\u202c\u2066\u2069 ]", "")
                .equals("Enterthecodewesentto" + contact + "."), 10000));
        // The PIN the server generated for this contact, read back directly from the engine.
        String mailed = engine.servers.api.pinFor(contact);
        ((PinEntryView) pin.getView().findViewById(R.id.pinEditText)).setPin(wrongPin ? (mailed.charAt(0) == '1' ? "2" : "1") + mailed.substring(1) : mailed);
        tap(pin, R.id.okButton);
    }

    /** An ID already bound to this game: confirming loads it into the game through the delegate. */
    @Test
    public void loginLoadsTheBoundAccount() throws Exception {
        engine = Engine.start();
        // Passing Engine.GAME as the last argument makes this the bound case;
        // loginConnectsTheGameAccount passes null instead.
        String scid = engine.servers.api.addAccount(EMAIL, "Ann", "avatar_1", Engine.GAME);
        MainActivity window = enterEmailAndPin(false);
        LoginConfirmFragment confirm = awaitPage(window, LoginConfirmFragment.class);
        TextView heading = confirm.getView().findViewById(R.id.titleTextView);
        // The heading tells the load confirmation apart from other confirmations and is polled for
        // up to 10 seconds.
        assertTrue(Engine.waitFor(() -> "Load this game?".contentEquals(heading.getText()), 10000));
        tap(confirm, R.id.okButton);
        assertTrue(GameApp.events.toString(), Engine.waitFor(() -> GameApp.events.contains(
                "supercellId loadAccount [" + EMAIL + ", null, " + scid + ", true]"), 10000));
        // clearPendingLogin must also be recorded, after the setPendingLoginWithEmail sent during
        // PIN entry.
        assertTrue(GameApp.events.contains("supercellId clearPendingLogin"));
    }

    /** A game account with a new ID: confirming binds it through the delegate, the engine answers, the game is connected. */
    @Test
    public void loginConnectsTheGameAccount() throws Exception {
        engine = Engine.start();
        app.ui.Screens.answerAsGameAccount(engine);
        // With null as the game, the ID is not bound to this game, so confirming leads to a bind
        // rather than a load.
        String scid = engine.servers.api.addAccount(EMAIL, "Ann", "avatar_1", null);
        MainActivity window = enterEmailAndPin(false);
        tap(awaitPage(window, LoginConfirmFragment.class), R.id.okButton);
        // The expected event is built once, holding token, scid, email, null and false, so the
        // lambda below can capture it.
        String bind = "supercellId bindAccount [" + engine.servers.api.tokenFor(scid) + ", " + scid + ", " + EMAIL + ", null, false]";
        assertTrue(GameApp.events.toString(), Engine.waitFor(() -> GameApp.events.contains(bind), 10000));

        // The test plays the game's side: it sets the new current account, then calls the glue's
        // accountBound, after which the flow is expected to show GameConnectedFragment.
        GameApp.supercellIdAnswers.put("getCurrentAccount", new IdAccount(scid, engine.servers.api.tokenFor(scid), EMAIL));
        com.sellerex.titan.SupercellId.accountBound(scid);
        tap(awaitPage(window, GameConnectedFragment.class), R.id.okButton);
        await(window, ProfileFragment.class);
    }

    /** A wrong PIN: the server refuses it and the error dialog tells the player. */
    @Test
    public void wrongPinShowsTheError() throws Exception {
        engine = Engine.start();
        engine.servers.api.addAccount(EMAIL, "Ann", "avatar_1", Engine.GAME);
        MainActivity window = enterEmailAndPin(true);
        // errorShown gives the NormalizedError text of the popup; it is polled first and must then
        // mention invalid_pin.
        assertTrue(Engine.waitFor(() -> errorShown(window) != null, 10000));
        assertTrue(errorShown(window), errorShown(window).contains("invalid_pin"));
        assertEquals(EnterPinFragment.class, app.ui.Screens.page(window, EnterPinFragment.class).getClass());
    }

    /** Phone login: the player picks the region in the picker, types the national number, gets the PIN by SMS. */
    @Test
    public void loginByPhoneWithRegionPicker() throws Exception {
        engine = Engine.start();
        // The account, the PIN lookup and the events all use this international form, while the
        // field later gets only the national number once the region is chosen.
        String phone = "+358401234567";
        String scid = engine.servers.api.addAccount(phone, "Ann", "avatar_1", Engine.GAME);
        MainActivity window = engine.openWindow("login", null);
        tap(awaitPage(window, LoginIntroFragment.class), R.id.okButton);
        ContactDetailsFragment contact = awaitPage(window, ContactDetailsFragment.class);
        ((android.support.v4.view.ViewPager) contact.getView().findViewById(R.id.tabPager)).setCurrentItem(1);
        // Tab 1 of the contact pager is the phone tab; idling lets its fragment be added before it
        // is searched for.
        Engine.idle();
        EnterPhoneFragment phoneTab = find(contact.getChildFragmentManager(), EnterPhoneFragment.class);
        tap(phoneTab, R.id.phoneRegionButton);
        // The picker is a child dialog of the phone tab, found under the regionListDialog tag.
        RegionPickerDialog picker = (RegionPickerDialog) phoneTab.getChildFragmentManager().findFragmentByTag("regionListDialog");
        android.support.v7.widget.RecyclerView list = findList(picker.getView());
        RegionPickerDialog.Adapter regions = (RegionPickerDialog.Adapter) list.getAdapter();
        int fi = -1;
        // Finds the first RegionRow whose code is FI, ignoring case and skipping any other item
        // kind; fi stays -1 if no row matches.
        for (int i = 0; i < regions.getItemCount() && fi < 0; i++) {
            if (regions.getItem(i) instanceof RegionPickerDialog.RegionItem.RegionRow
                    && "FI".equalsIgnoreCase(((RegionPickerDialog.RegionItem.RegionRow) regions.getItem(i)).region.getCode())) {
                fi = i;
            }
        }
        // Creating and binding a holder directly gives a clickable row for position fi whether or
        // not the list has laid that row out.
        android.support.v7.widget.RecyclerView.ViewHolder row = regions.createViewHolder(list, regions.getItemViewType(fi));
        regions.bindViewHolder(row, fi);
        row.itemView.performClick();
        Engine.idle();
        // Choosing the FI row must set the prefix label to +358.
        assertEquals("+358", ((android.widget.TextView) phoneTab.getView().findViewById(R.id.region_code)).getText().toString());
        ((EditText) phoneTab.getView().findViewById(R.id.phoneEditText)).setText("0401234567");
        tap(phoneTab, R.id.okButton);
        enterPin(window, phone, false);
        assertTrue(GameApp.events.toString(), GameApp.events.contains("supercellId setPendingLoginWithPhone [" + phone + ", false]"));
        tap(awaitPage(window, LoginConfirmFragment.class), R.id.okButton);
        // For a phone login, loadAccount has null in the email place and the phone number second.
        assertTrue(GameApp.events.toString(), Engine.waitFor(() -> GameApp.events.contains(
                "supercellId loadAccount [null, " + phone + ", " + scid + ", true]"), 10000));
    }

    /**
     * Depth-first search in child order for the first RecyclerView in the tree, the root included;
     * returns null when there is none.
     */
    private static android.support.v7.widget.RecyclerView findList(android.view.View v) {
        if (v instanceof android.support.v7.widget.RecyclerView) {
            return (android.support.v7.widget.RecyclerView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.support.v7.widget.RecyclerView r = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
