/*
 * Shows native alert dialogs one at a time for the game and reports how each one closes.
 * ShowDialog hands out a rising id and either posts the dialog to the UI thread or appends it to a
 * FIFO queue while another dialog is active. onCreateDialog builds the alert from its fragment
 * arguments. On dismissal, onDialogDismissed pops the next queued dialog, records the id and
 * button in static fields and calls GameApp.dialogDismissed. nativeDialogDismissAll empties the
 * queue and closes the active dialog without those callbacks. Two further helpers open the system
 * share chooser for text.
 */
package com.sellerex.titan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import java.util.Vector;

public class NativeDialogManager extends DialogFragment {
	/**
	 * Pre-incremented before use, so the first id handed out is 1001.
	 */
	private static int nextDialogId = 1000;

	public static int ShowDialog(String title, String button, String button2, String button3, String message) {
		int currentId = ++nextDialogId;

		if (activeDialog == null) {
			// No dialog showing, display immediately
			showNativeDialog(title, button, button2, button3, message, currentId);
		} else {
			// Queue the dialog for later
			QueuedDialog queued = new QueuedDialog();
			queued.title = title;
			queued.button = button;
			queued.button2 = button2;
			queued.button3 = button3;
			queued.message = message;
			queued.id = currentId;
			pendingDialogs.add(queued);
		}

		// Returned in both paths so callers can match it against lastDismissedId or the
		// dialogDismissed callback.
		return currentId;
	}

	private static void showNativeDialog(final String title, final String button, final String button2, final String button3, final String message, final int currentId) {
		final GameApp app = GameApp.getInstance();
		app.runOnUiThread(new ShowDialogRunnable(title, button, button2, button3, message, currentId, app));
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Dialog result;
		GameApp app = GameApp.getInstance();
		// With no app instance there is no context for the builder, so no dialog is returned.
		if (app == null) {
			result = null;
		}
		else {
			DialogClickListener listener = new DialogClickListener(this);

			String title = getArguments().getString("title");
			String button = getArguments().getString("button");
			String button2 = getArguments().getString("button2");
			String button3 = getArguments().getString("button3");
			String message = getArguments().getString("message");
			// Kept on the instance so onDismiss can report which dialog closed.
			dialogId = getArguments().getInt("id");

			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(app,  AlertDialog.THEME_DEVICE_DEFAULT_DARK).
					setTitle(title).
					setMessage(message).
					setNeutralButton(button, listener);

			// button2 and button3 must be non-null strings; an empty one leaves that button out.
			// For example, ("OK", "", "Cancel") shows a neutral OK and a negative Cancel.
			if(! button2.isEmpty()) {
				dialogBuilder.setPositiveButton(button2, listener);
			}
			if(! button3.isEmpty()) {
				dialogBuilder.setNegativeButton(button3, listener);
			}

			result = dialogBuilder.create();
		}
		return result;
	}

	/**
	 * Stays -1 until onCreateDialog reads the id argument.
	 */
	int dialogId = -1;

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		GameApp.getInstance().onDialogClosed();
		// Always reports result 0; if onDialogDismissed already ran for this instance, the
		// dismissing guard makes this call a no-op.
		onDialogDismissed(dialogId, 0);
	}

	/**
	 * Fields default to empty strings so that onCreateDialog's isEmpty checks hold; ShowDialog
	 * assigns id.
	 */
	static class QueuedDialog {
		String title = "";
		String button = "";
		String button2 = "";
		String button3 = "";
		String message = "";
		int id;
	}

	/**
	 * Queue of waiting dialogs: ShowDialog appends to the end and onDialogDismissed takes from
	 * index 0.
	 */
	private static final Vector<QueuedDialog> pendingDialogs = new Vector<>();

	static NativeDialogManager activeDialog = null;

	/**
	 * Per-instance guard so the dismissal bookkeeping runs at most once per dialog; dismissQuietly
	 * sets it first to skip the bookkeeping entirely.
	 */
	private boolean dismissing = false;

	final void onDialogDismissed(int dialogId, int result) {
		if (dismissing) {
			return;
		}
		dismissing = true;
		activeDialog = null;

		GameApp app = GameApp.getInstance();

		// The next queued dialog is shown in place of the Wi-Fi reconnect, which runs only when
		// the queue is empty, and any exception from it is ignored.
		if (! pendingDialogs.isEmpty()) {
			QueuedDialog queued = pendingDialogs.remove(0);
			showNativeDialog(queued.title, queued.button, queued.button2, queued.button3, queued.message, queued.id);
		} else {
			WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
			if (wm != null) {
				try {
					wm.reconnect();
				} catch (Exception e) {
				}
			}
		}

		// The static results are written before GameApp.dialogDismissed is called, so they already
		// hold this dialog's values when the callback runs.
		dismissed = true;
		lastDismissedId = dialogId;
		lastDismissedButton = result;
		GameApp.dialogDismissed(lastDismissedId, lastDismissedButton);
	}

	public static int lastDismissedId;
	public static int lastDismissedButton;
	public static boolean dismissed = false;

	public static boolean isDialogVisible() {
		return (activeDialog != null);
	}

	public static void nativeDialogDismissAll() {
		// The queue is emptied first and activeDialog is nulled before dismissing, so closing the
		// current dialog cannot pull another one in.
		pendingDialogs.clear();

		NativeDialogManager dialog = activeDialog;
		activeDialog = null;
		if (dialog != null) {
			dialog.dismissQuietly();
		}

		// Dialogs dropped here raise no dialogDismissed callback, and the dismissed flag is reset.
		dismissed = false;
		GameApp app = GameApp.getInstance();
	}

	void dismissQuietly() {
		dismissing = true;
		try {
			// Exceptions from dismiss go to GameApp.debuggerException instead of reaching the
			// caller.
			dismiss();
		} catch (Exception e) {
			GameApp.debuggerException(e);
		}
	}

	public static void ShowPostDialog(final String message, final String dialogtitle) {
        final GameApp app = GameApp.getInstance();
        try{
            // Sends the message as plain text through the system chooser titled dialogtitle; if no
            // activity can handle it, the exception is reported to the debugger.
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.setType("text/plain");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            // Add data to the intent, the receiving app will decide
            // what to do with it.
           
            i.putExtra(Intent.EXTRA_TEXT, message);
            app.startActivity(Intent.createChooser(i, dialogtitle));
        }
        catch(android.content.ActivityNotFoundException e){
        	GameApp.debuggerException(e);
        }
	}
	
        public static void ShowPostURLDialog(final String message, final String dialogtitle, final String url) {
        final GameApp app = GameApp.getInstance();
        try{
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.setType("text/plain");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            // Add data to the intent, the receiving app will decide
            // what to do with it.
           
            i.putExtra(Intent.EXTRA_SUBJECT, message);
            i.putExtra(Intent.EXTRA_TEXT, url);
            app.startActivity(Intent.createChooser(i, dialogtitle));
        }
        catch(android.content.ActivityNotFoundException e){
        	GameApp.debuggerException(e);
        }
	}

}
