package com.sellerex.id;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.friends.IdPublicProfile;
import app.ui.invitenotification.InviteNotificationDialog;

/**
 * Shows the invite notification once the sender's public profile arrives; only its name is used.
 */
public final class DialogPresenter extends Lambda implements Function1 {
   public final Activity activity;
   public final long requestId;
   public final String message;

   @Override
   public final Object invoke(Object obj) {
      // A null profile throws on getName, so no dialog appears.
      IdPublicProfile profile = (IdPublicProfile) obj;
      (new InviteNotificationDialog(this.activity, this.requestId, profile.getName(), this.message)).show();
      return Unit.INSTANCE;
   }

   public DialogPresenter(Activity activity, long requestId, String message) {
      super(1);
      this.activity = activity;
      this.requestId = requestId;
      this.message = message;
   }
}
