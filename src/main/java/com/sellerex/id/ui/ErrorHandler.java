/*
 * Shows a received exception on the activity and offers a reset action bound to that same
 * activity; the activity is held weakly, and the error is ignored once it is collected.
 */
package com.sellerex.id.ui;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.nav.stack.MainActivityResetAction;

public final class ErrorHandler extends Lambda implements Function1 {
   public final WeakReference activityRef;

   @Override
   public final Object invoke(Object obj) {
      Object referent = this.activityRef.get();
      if (referent != null) {
         // An argument that is not an Exception throws a cast error.
         Exception error = (Exception) obj;
         MainActivity activity = (MainActivity) referent;
         activity.showError(error, new MainActivityResetAction(activity));
      }
      return Unit.INSTANCE;
   }

   public ErrorHandler(WeakReference activityRef) {
      super(1);
      this.activityRef = activityRef;
   }
}
