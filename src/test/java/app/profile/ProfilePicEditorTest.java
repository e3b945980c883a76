/*
 * Tests the profile picture editor against the engine's API. The setup logs in one account, sets
 * its avatar to START through profile.set and waits for the shared profile to load. Each test
 * pushes the editor and picks position 3 of the images list and position 1 of the backgrounds
 * list. It then leaves by save, by cancel, or by the nav back button with its save-or-discard
 * dialog. Finally it reads the avatar back through profile.get to check what the server kept.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import app.friendprofile.Ui;
import app.nav.stack.TwoButtonDialogFragment;
import app.profile.picture.ProfilePicEditorFragment;
import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.engine.Engine;

/**
 * The player edits the profile picture: picks a portrait and a background and saves them to the service; cancel
 * leaves it; back with unsaved changes asks to save or discard.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilePicEditorTest {
    /**
     * Avatar set before every test; cancel and discard must leave exactly this value on the
     * server.
     */
    private static final String START = "0,cat,#FF5A5A,#FFB35A";
    private Engine engine;
    private String ann;
    private MainActivity window;

    @Before
    public void start() throws Exception {
        engine = Engine.start();
        ann = Ui.logIn(engine, "a@b.c", "Ann");
        Ui.call(engine, ann, "profile.set", "profile_avatar", START);
        window = engine.openWindow(null, null);
        // The editor is reached from the loaded profile.
        assertTrue(Engine.waitFor(() -> SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile().value != null, 10000));
    }

    @After
    public void stop() {
        engine.stop();
    }

    /** The editor with the fox portrait and the second background picked. */
    private ProfilePicEditorFragment pickFoxOnBlue() {
        // Pushes the editor page directly rather than tapping through the profile.
        window.pushEntry(new ProfilePicEditorFragment.ProfilePicEditorPage());
        ProfilePicEditorFragment editor = Ui.await(window, ProfilePicEditorFragment.class);
        RecyclerView images = editor.getView().findViewById(R.id.avatar_images);
        RecyclerView backgrounds = editor.getView().findViewById(R.id.avatar_backgrounds);
        // Waits until the images list has a holder at position 3 and the backgrounds list one at
        // position 1.
        assertTrue(Engine.waitFor(() -> item(images, 3) != null && item(backgrounds, 1) != null, 10000));
        item(images, 3).performClick();
        // Idling after each pick lets the click's work finish before the next one.
        Engine.idle();
        item(backgrounds, 1).performClick();
        Engine.idle();
        return editor;
    }

    /**
     * Forces a 4000 by 400 px measure and layout so the list lays out its holders, then returns
     * the item view at that adapter position, or null if none is laid out yet.
     */
    private static android.view.View item(RecyclerView list, int position) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 400);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private String avatar() throws Exception {
        String body = Ui.call(engine, ann, "profile.get", "own", "1");
        // Takes the first "image" string value in the profile.get response; the assert message is
        // the body when no such value is found.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"image\":\"([^\"]*)\"").matcher(body);
        assertTrue(body, m.find());
        return m.group(1);
    }

    private void awaitClosed() {
        // The editor counts as closed once the fragment manager no longer holds a
        // ProfilePicEditorFragment.
        assertTrue(Engine.waitFor(() -> Ui.find(window.getSupportFragmentManager(), ProfilePicEditorFragment.class) == null, 10000));
    }

    @Test
    public void saveSendsPortraitAndBackground() throws Exception {
        Ui.tap(pickFoxOnBlue(), R.id.saveButton);
        awaitClosed();
        assertTrue(Engine.waitFor(() -> {
            try {
                // The value the server must hold after image 3 and background 1 are saved, polled
                // because saving may finish after the editor closes.
                return "0,fox,#5A8CFF,#5AFFE1".equals(avatar());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, 10000));
    }

    @Test
    public void cancelKeepsThePicture() throws Exception {
        Ui.tap(pickFoxOnBlue(), R.id.cancelButton);
        awaitClosed();
        // Read once, without polling: cancel must leave START on the server.
        assertEquals(START, avatar());
    }

    @Test
    public void backAsksToSaveOrDiscard() throws Exception {
        pickFoxOnBlue();
        Ui.tap(Ui.await(window, ProfilePicEditorFragment.BottomAreaPage.class), R.id.nav_area_back_button);
        // The dialog's cancel button discards the picks.
        Ui.tap(Ui.awaitDialog(window, TwoButtonDialogFragment.class), R.id.cancelButton);
        awaitClosed();
        assertEquals(START, avatar());

        // The editor is pushed again and both picks are repeated; the first round left START in
        // place.
        pickFoxOnBlue();
        Ui.tap(Ui.await(window, ProfilePicEditorFragment.BottomAreaPage.class), R.id.nav_area_back_button);
        // OK saves the picks, so this round expects the saved value, again polled.
        Ui.tap(Ui.awaitDialog(window, TwoButtonDialogFragment.class), R.id.okButton);
        awaitClosed();
        assertTrue(Engine.waitFor(() -> {
            try {
                return "0,fox,#5A8CFF,#5AFFE1".equals(avatar());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, 10000));
    }
}
