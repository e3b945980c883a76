/*
 * Bound function reference that applies the receiving activity's content insets each time it is
 * invoked.
 */
package com.sellerex.id.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class PageChangeAnimationTask extends FunctionReference implements Function0 {
   public PageChangeAnimationTask(MainActivity activity) {
      // Zero parameters; the given activity is stored as the receiver used by invoke.
      super(0, activity);
   }

   @Override
   public final Object invoke() {
      ((MainActivity) this.receiver).applyContentInsets();
      return Unit.INSTANCE;
   }

   /**
    * The name, owner and signature shown to Kotlin reflection describe animatePageChange on
    * MainActivity, not the method invoke calls.
    */
   @Override
   public final String getName() {
      return "animatePageChange";
   }

   @Override
   public final KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(MainActivity.class);
   }

   @Override
   public final String getSignature() {
      return "animatePageChange()V";
   }
}
