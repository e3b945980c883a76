/*
 * Packs the dialog's texts and id into a Bundle of fragment arguments and shows a new
 * NativeDialogManager fragment built from them. The static activeDialog field is set on each run
 * before show, so it names the most recently shown dialog.
 */
package com.sellerex.titan;

import android.os.Bundle;

/**
 * Shows one native dialog on the UI thread; it becomes the active dialog until dismissed.
 */
class ShowDialogRunnable implements Runnable {
    final String title;
    final String button;
    final String button2;
    final String button3;
    final String message;
    final int id;
    final GameApp app;

    ShowDialogRunnable(String title, String button, String button2, String button3, String message, int id, GameApp app) {
        this.title = title;
        this.button = button;
        this.button2 = button2;
        this.button3 = button3;
        this.message = message;
        this.id = id;
        this.app = app;
    }

    public void run() {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("button", button);
        args.putString("button2", button2);
        args.putString("button3", button3);
        args.putString("message", message);
        args.putInt("id", id);
        // The values go in as fragment arguments, not fields, because the fragment manager keeps
        // arguments when it recreates a fragment.
        NativeDialogManager dialog = new NativeDialogManager();
        dialog.setArguments(args);
        // Replaces any earlier active dialog, and is set before show so it is already in place
        // when the fragment starts.
        NativeDialogManager.activeDialog = dialog;
        // The tag carries the id, so id 3 gives "NativeDialog3" and dialogs with different ids get
        // distinct tags.
        dialog.show(app.getFragmentManager(), "NativeDialog" + id);
    }
}
