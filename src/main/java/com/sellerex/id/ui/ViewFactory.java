/*
 * Creates a new view bound to the activity each time it is invoked; nothing is cached, so every
 * call returns a distinct instance.
 */
package com.sellerex.id.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.shadow.ActivityView;

public final class ViewFactory extends Lambda<ActivityView> implements Function0<ActivityView> {
   public final MainActivity activity;

   @Override
   public final ActivityView invoke() {
      return new ActivityView(this.activity);
   }

   public ViewFactory(MainActivity activity) {
      super(0);
      this.activity = activity;
   }
}
