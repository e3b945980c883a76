/*
 * Robolectric tests of Bob's public profile as Ann sees it; Ann is logged in before each test, and
 * Bob exists only on the stub server. Each test sets up the relation it needs with Ui.request,
 * opens the profile by link and waits for the status text. It then taps the status button and,
 * where a dialog comes up, one of its buttons, and checks both the new text and the relation the
 * server reports. The text and relation pairs used are "Add friend" with stranger, "Invite sent"
 * with request_sent, and "Friends" with friend; "Accept invite" shows while Bob's request to Ann
 * is pending.
 */
package app.friendprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.friendprofile.v1.FriendReportDialog;
import app.friendprofile.v1.PublicProfileFragment;
import app.nav.stack.ErrorDialogFragment;
import app.nav.stack.QrCodeDialogFragment;
import app.nav.stack.SingleButtonDialogFragment;
import app.nav.stack.TwoButtonDialogFragment;
import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import stubs.engine.Engine;

/**
 * A logged-in player opens another player's public profile by deep link: the status button's actions, each
 * through its dialog, change what the service holds; the name menu shows the QR code, shares and reports.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicProfileTest {
    private Engine engine;
    private String ann;
    private String bob;
    /**
     * Set by openBob or directly by a test; the dialog helpers search for dialogs in this window.
     */
    private MainActivity window;

    @Before
    public void start() throws Exception {
        engine = Engine.start();
        ann = Ui.logIn(engine, "a@b.c", "Ann");
        bob = engine.servers.api.addAccount("bob@b.c", "Bob", "0,portrait2,#0000ff,#00ffff", Engine.GAME);
    }

    @After
    public void stop() {
        engine.stop();
    }

    private PublicProfileFragment openBob() throws Exception {
        window = engine.openWindow(null, Ui.profileLink(engine, ann, bob));
        PublicProfileFragment screen = Ui.await(window, PublicProfileFragment.class);
        // Returns only once the name reads "Bob", so the profile has loaded before any status is
        // checked.
        awaitText(screen, R.id.profile_name, "Bob");
        return screen;
    }

    private static void awaitText(PublicProfileFragment screen, int id, String text) {
        TextView view = screen.getView().findViewById(id);
        // Polls for up to 10 s; on timeout the error states both the shown text and the expected
        // text.
        if (!Engine.waitFor(() -> text.contentEquals(view.getText()), 10000)) {
            throw new AssertionError("shows '" + view.getText() + "', not '" + text + "'");
        }
    }

    private void awaitRelation(String status) {
        // The relation is read from Ann's side toward Bob.
        Ui.awaitRelation(engine, ann, bob, status);
    }

    @Test
    public void sendRequestThenCancelIt() throws Exception {
        PublicProfileFragment screen = openBob();
        awaitText(screen, R.id.profile_status_text, "Add friend");
        // Sending a request needs no dialog: the text changes on the tap alone.
        Ui.tap(screen, R.id.profile_status_button);
        awaitText(screen, R.id.profile_status_text, "Invite sent");
        awaitRelation("request_sent");

        Ui.tap(screen, R.id.profile_status_button);
        // Cancelling a sent request goes through a one-button confirmation.
        Ui.tap(Ui.awaitDialog(window, SingleButtonDialogFragment.class), R.id.okButton);
        awaitText(screen, R.id.profile_status_text, "Add friend");
        awaitRelation("stranger");
    }

    @Test
    public void acceptRequestThenRemoveFriend() throws Exception {
        // Bob asks Ann before the profile opens, so the status starts at "Accept invite".
        Ui.request(engine, bob, ann);
        PublicProfileFragment screen = openBob();
        awaitText(screen, R.id.profile_status_text, "Accept invite");
        Ui.tap(screen, R.id.profile_status_button);
        // Ok in the two-button dialog accepts; declineRequest uses cancel in the same dialog.
        Ui.tap(Ui.awaitDialog(window, TwoButtonDialogFragment.class), R.id.okButton);
        awaitText(screen, R.id.profile_status_text, "Friends");
        awaitRelation("friend");

        Ui.tap(screen, R.id.profile_status_button);
        SingleButtonDialogFragment remove = Ui.awaitDialog(window, SingleButtonDialogFragment.class);
        TextView title = remove.getView().findViewById(R.id.dialogTitleTextView);
        // The title tells the removal dialog apart from the cancel dialog, which uses the same
        // class.
        assertTrue(Engine.waitFor(() -> "Remove this friend?".contentEquals(title.getText()), 5000));
        Ui.tap(remove, R.id.okButton);
        awaitText(screen, R.id.profile_status_text, "Add friend");
        awaitRelation("stranger");
    }

    @Test
    public void declineRequest() throws Exception {
        Ui.request(engine, bob, ann);
        PublicProfileFragment screen = openBob();
        awaitText(screen, R.id.profile_status_text, "Accept invite");
        Ui.tap(screen, R.id.profile_status_button);
        // Cancel declines the invite rather than only closing the dialog, since the relation ends
        // as stranger.
        Ui.tap(Ui.awaitDialog(window, TwoButtonDialogFragment.class), R.id.cancelButton);
        awaitText(screen, R.id.profile_status_text, "Add friend");
        awaitRelation("stranger");
    }

    /** The service refuses (Bob took the request in the meantime): the error shows and the old state returns. */
    @Test
    public void failedCancelShowsErrorAndRestoresStatus() throws Exception {
        Ui.request(engine, ann, bob);
        PublicProfileFragment screen = openBob();
        awaitText(screen, R.id.profile_status_text, "Invite sent");
        // Bob's request arrives after the screen already shows "Invite sent", so the screen's
        // state is stale when the cancel is tried.
        Ui.request(engine, bob, ann);
        Ui.tap(screen, R.id.profile_status_button);
        Ui.tap(Ui.awaitDialog(window, SingleButtonDialogFragment.class), R.id.okButton);
        Ui.awaitDialog(window, ErrorDialogFragment.class);
        // After the error the status is back at "Invite sent", not the "Add friend" that a
        // successful cancel would show.
        awaitText(screen, R.id.profile_status_text, "Invite sent");
    }

    @Test
    public void nameMenuShowsQrSharesLinkAndReports() throws Exception {
        PublicProfileFragment screen = openBob();
        Ui.tap(screen, R.id.profile_name);
        FriendReportDialog menu = Ui.awaitDialog(window, FriendReportDialog.class);
        // The joined texts end each button with "|", so three buttons give "QR code|Share
        // link|Report|".
        assertEquals("QR code|Share link|Report|", Ui.texts(menu.getView()));
        Ui.tap(menu, R.id.button_show_qr_code);
        assertNotNull(Ui.awaitDialog(window, QrCodeDialogFragment.class));

        Ui.tap(screen, R.id.profile_name);
        Ui.tap(Ui.awaitDialog(window, FriendReportDialog.class), R.id.button_share_link);
        // Robolectric records started activities instead of running them; the next one recorded is
        // the share chooser.
        Intent chooser = Shadows.shadowOf(window).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must end with the same profile link that opened the screen.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(Ui.profileLink(engine, ann, bob)));

        Ui.tap(screen, R.id.profile_name);
        Ui.tap(Ui.awaitDialog(window, FriendReportDialog.class), R.id.button_report_name);
        Ui.tap(Ui.awaitDialog(window, SingleButtonDialogFragment.class), R.id.okButton);
        assertTrue(Engine.waitFor(() -> engine.servers.api.reports().size() == 1, 10000));
        // A report holds the reporter's id, the reported player's id and the reported name.
        assertEquals(Arrays.asList(ann, bob, "Bob"), Arrays.asList(engine.servers.api.reports().get(0)));
    }

    /** Opened as a scanned code opens it (openAddFriendDialog): the send-request dialog comes up at once. */
    @Test
    public void scannedProfileOffersToSendRequest() throws Exception {
        window = engine.openWindow(null, null);
        // substring(2) drops the leading "p=" of the link, so "p=abc" gives "abc".
        String profileId = Ui.profileLink(engine, ann, bob).substring(2);
        // The trailing true is the flag that raises the dialog; the five nulls leave the other
        // fields unset.
        window.pushEntry(new PublicProfileFragment.BackStackEntry(profileId, null, null, null, null, null, true));
        SingleButtonDialogFragment dialog = Ui.awaitDialog(window, SingleButtonDialogFragment.class);
        // The popup's card, drawn with its background, sits in the middle of its window.
        View card = dialog.getView().findViewById(R.id.dialogContainer);
        // The card has a size only after layout, so a non-zero height is awaited before positions
        // are read.
        assertTrue(Engine.waitFor(() -> card.getHeight() > 0, 5000));
        int[] at = new int[2];
        card.getLocationInWindow(at);
        View root = card.getRootView();
        assertNotNull(card.getBackground());
        // The card's centre must match the root's centre within 2 px on each axis: a root 360 wide
        // puts the card's centre x between 178 and 182.
        assertEquals(root.getWidth() / 2f, at[0] + card.getWidth() / 2f, 2);
        assertEquals(root.getHeight() / 2f, at[1] + card.getHeight() / 2f, 2);
        Ui.tap(dialog, R.id.okButton);
        // Ok in that dialog sends the request.
        awaitRelation("request_sent");
    }

    /** A profile the service doesn't know: the error shows, and closing it leaves the screen. */
    @Test
    public void unknownProfileShowsErrorAndCloses() throws Exception {
        // A link to an id for which the server has no profile.
        window = engine.openWindow(null, "p=nobody");
        Ui.await(window, PublicProfileFragment.class);
        Ui.tap(Ui.awaitDialog(window, ErrorDialogFragment.class), R.id.errorOkButton);
        // The fragment must be removed from the support fragment manager, not merely hidden,
        // within 10 s.
        assertTrue(Engine.waitFor(() -> Ui.find(window.getSupportFragmentManager(), PublicProfileFragment.class) == null, 10000));
    }
}
