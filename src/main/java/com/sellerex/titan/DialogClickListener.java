package com.sellerex.titan;

import android.content.DialogInterface;

/**
 * Reports the pressed button: 1 for the first (neutral) button, 2 for the second (positive), 3
 * for the third (negative). 0 is left for a dismissal without a button.
 */
class DialogClickListener implements DialogInterface.OnClickListener {
    final NativeDialogManager manager;

    DialogClickListener(NativeDialogManager manager) {
        this.manager = manager;
    }

    public void onClick(DialogInterface dialog, int which) {
        int result;
        switch (which) {
            case DialogInterface.BUTTON_NEUTRAL:
                result = 1;
                break;
            case DialogInterface.BUTTON_POSITIVE:
                result = 2;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                result = 3;
                break;
            default:
                result = 0;
                break;
        }
        manager.onDialogDismissed(manager.dialogId, result);
    }
}
