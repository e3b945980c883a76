package com.sellerex.id.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.shadow.ActivityView;

public final class ViewFactory extends Lambda implements Function0 {
   public final MainActivity activity;

   @Override
   public final Object invoke() {
      // Each call creates a new ActivityView for the activity; nothing is cached.
      return new ActivityView(this.activity);
   }

   public ViewFactory(MainActivity activity) {
      super(0);
      this.activity = activity;
   }
}
