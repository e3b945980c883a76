/*
 * Creates a new insets listener on each call and hands it this factory, which carries the activity
 * it was built with.
 */
package com.sellerex.id.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.nav.stack.WindowInsetsListener;

public final class ControllerFactory extends Lambda<WindowInsetsListener> implements Function0<WindowInsetsListener> {
   public final MainActivity activity;

   @Override
   public final WindowInsetsListener invoke() {
      return new WindowInsetsListener(this);
   }

   public ControllerFactory(MainActivity activity) {
      super(0);
      this.activity = activity;
   }
}
