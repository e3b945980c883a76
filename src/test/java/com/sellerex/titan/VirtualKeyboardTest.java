/*
 * A Robolectric test that starts the engine and shows the keyboard through VirtualKeyboardHandler.
 * It then edits and submits the handler's static edit field, and checks the strings in
 * GameApp.events and the soft-input flag of the shadow input method manager.
 */
package com.sellerex.titan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubs.engine.Engine;

/** The engine's virtual keyboard: typed text, the caret (in code points) and OK reach the engine; the engine hides it. */
@RunWith(RobolectricTestRunner.class)
public class VirtualKeyboardTest {
    private Engine engine;

    @After
    public void stop() {
        // The static field outlives the test, so it is cleared to keep this test's field from
        // reaching the next test.
        VirtualKeyboardHandler.editText = null;
        // The engine is null if Engine.start threw, and then there is nothing to stop.
        if (engine != null) {
            engine.stop();
        }
    }

    @Test
    public void typedTextSelectionAndOkReachTheEngine() throws Exception {
        engine = Engine.start();
        VirtualKeyboardHandler.editText = null;
        VirtualKeyboardHandler.showKeyboard();
        VirtualKeyboardEditText field = VirtualKeyboardHandler.editText;
        assertTrue(field.hasFocus());
        assertSame(engine.app.getWindow().getDecorView(), field.getRootView());
        InputMethodManager imm = (InputMethodManager) engine.app.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(Shadows.shadowOf(imm).isSoftInputVisible());

        field.setText("hi \uD83D\uDE00");
        // This puts the caret after the emoji in UTF-16 units, and the engine must receive it in
        // code points.
        field.setSelection(field.length());
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Idling before the checks lets events queued by the editor action reach GameApp.events.
        Engine.idle();
        // On failure, the message shows every event that did arrive.
        assertTrue(GameApp.events.toString(), GameApp.events.contains("keyboard text hi \uD83D\uDE00"));
        // "hi " and one emoji: 5 chars, 4 code points.
        assertTrue(GameApp.events.toString(), GameApp.events.contains("keyboard selection 4 4"));
        assertTrue(GameApp.events.contains("keyboard ok"));

        // Hidden by the engine, the keyboard stays down when the game regains focus.
        VirtualKeyboardHandler.hideKeyboard();
        assertFalse(Shadows.shadowOf(imm).isSoftInputVisible());
        // The events are cleared so the last check sees only what the focus change records.
        GameApp.events.clear();
        // Regaining window focus still reaches the game, but it must not reopen a keyboard the
        // engine has hidden.
        field.onWindowFocusChanged(true);
        assertFalse(Shadows.shadowOf(imm).isSoftInputVisible());
        assertTrue(GameApp.events.contains("handleWindowFocus"));
    }
}
