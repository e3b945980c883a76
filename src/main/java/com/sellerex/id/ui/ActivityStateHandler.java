/*
 * Passes a received profile to the activity's entry push, holding the activity only through a weak
 * reference; once that reference is cleared, the profile is ignored.
 */
package com.sellerex.id.ui;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.friends.IdProfile;

public final class ActivityStateHandler extends Lambda implements Function1 {
   public final WeakReference activityRef;

   @Override
   public final Object invoke(Object obj) {
      Object activity = this.activityRef.get();
      if (activity != null) {
         // The casts throw if the argument is not an IdProfile or the referent is not a
         // MainActivity.
         IdProfile profile = (IdProfile) obj;
         ((MainActivity) activity).pushEntryIfValid(profile);
      }
      return Unit.INSTANCE;
   }

   public ActivityStateHandler(WeakReference activityRef) {
      super(1);
      this.activityRef = activityRef;
   }
}
