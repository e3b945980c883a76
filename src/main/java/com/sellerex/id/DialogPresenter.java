package com.sellerex.id;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.friends.IdPublicProfile;
import app.ui.invitenotification.InviteNotificationDialog;

/**
 * Shows the invite notification once the sender's public profile arrives; only its name is used.
 */
public final class DialogPresenter extends Lambda<Unit> implements Function1<IdPublicProfile, Unit> {
   public final Activity activity;
   public final long requestId;
   public final String message;

   @Override
   public final Unit invoke(IdPublicProfile obj) {
      // A null profile throws on getName, so no dialog appears.
      IdPublicProfile profile = (IdPublicProfile) obj;
      // The banner shows the time it arrived and closes itself once requestId, the duration in
      // milliseconds, has passed.
      InviteNotificationDialog dialog = new InviteNotificationDialog(this.activity, System.currentTimeMillis(), profile.getName(), this.message);
      dialog.show();
      new Handler(Looper.getMainLooper()).postDelayed(new DismissRunnable(dialog), this.requestId);
      return Unit.INSTANCE;
   }

   public DialogPresenter(Activity activity, long requestId, String message) {
      super(1);
      this.activity = activity;
      this.requestId = requestId;
      this.message = message;
   }

   /**
    * Closes the banner when its time is up, unless it was closed already.
    */
   public static final class DismissRunnable implements Runnable {
      public final Dialog dialog;

      public DismissRunnable(Dialog dialog) {
         this.dialog = dialog;
      }

      @Override
      public final void run() {
         if (this.dialog.isShowing()) {
            this.dialog.dismiss();
         }
      }
   }
}
