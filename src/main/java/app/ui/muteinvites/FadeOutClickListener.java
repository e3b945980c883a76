/*
 * Handles the mute dialog's close button. It fades the dialog's root view out, and the dialog
 * closes when the fade ends. Unlike the duration rows, it logs nothing.
 */
package app.ui.muteinvites;

import android.view.View;

public final class FadeOutClickListener implements View.OnClickListener {
    public final MuteInvitesDialog dialog;
    public final View view;

    public FadeOutClickListener(MuteInvitesDialog muteInvitesDialog, View view) {
        this.dialog = muteInvitesDialog;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        MuteInvitesDialog muteInvitesDialog = this.dialog;
        View view2 = this.view;
        muteInvitesDialog.fadeOut(view2);
    }
}
