/*
 * Robolectric test for NativeDialogManager. Two dialogs requested back to back show one at a time,
 * with the second held until the first is dismissed. A click is reported to the engine as a
 * dialogDismissed event carrying the dialog id and a button number, read back from GameApp.events.
 */
package com.sellerex.titan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.engine.Engine;

/** The engine shows native dialogs: the pressed button goes back as dialogDismissed(id, button); one shows at a time. */
@RunWith(RobolectricTestRunner.class)
public class NativeDialogTest {
    private Engine engine;

    @After
    public void stop() {
        // Runs before the engine stops, so a dialog left open or queued by a failed assertion does
        // not carry into the next test.
        NativeDialogManager.nativeDialogDismissAll();
        if (engine != null) {
            engine.stop();
        }
    }

    @Test
    public void buttonClickIsReportedAndTheQueuedDialogFollows() throws Exception {
        engine = Engine.start();
        int first = NativeDialogManager.ShowDialog("Update", "Later", "Update now", "", "A new version is out");
        Engine.idle();
        int second = NativeDialogManager.ShowDialog("Quit?", "Stay", "Quit", "", "Leave the game?");
        Engine.idle();
        // Only the first dialog is showing yet, so the latest dialog is the update prompt, not the
        // quit prompt.
        AlertDialog shown = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("A new version is out", ((TextView) shown.findViewById(android.R.id.message)).getText().toString());

        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Engine.idle();
        // The positive button, Update now, is reported as 2; the neutral button below is reported
        // as 1.
        assertEquals("dialogDismissed " + first + " 2", lastDismissal());
        assertFalse(shown.isShowing());

        AlertDialog next = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(NativeDialogManager.isDialogVisible());
        assertEquals("Leave the game?", ((TextView) next.findViewById(android.R.id.message)).getText().toString());
        next.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Engine.idle();
        assertEquals("dialogDismissed " + second + " 1", lastDismissal());
    }

    /**
     * Scans every event and keeps the last dismissal, so earlier ones are ignored; returns null if
     * there is none.
     */
    private static String lastDismissal() {
        String last = null;
        for (String event : GameApp.events) {
            if (event.startsWith("dialogDismissed")) {
                last = event;
            }
        }
        return last;
    }
}
