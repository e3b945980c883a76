package com.sellerex.id.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.nav.stack.WindowInsetsListener;

public final class ControllerFactory extends Lambda implements Function0 {
   public final MainActivity activity;

   @Override
   public final Object invoke() {
      // Each call builds a new insets listener, given this factory rather than the activity.
      return new WindowInsetsListener(this);
   }

   public ControllerFactory(MainActivity activity) {
      super(0);
      this.activity = activity;
   }
}
