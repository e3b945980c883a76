/*
 * Bound function reference on an activity that applies the activity's content insets when invoked.
 */
package com.sellerex.id.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class PageChangeAnimationAction extends FunctionReference implements Function0 {
   public PageChangeAnimationAction(MainActivity activity) {
      // Arity zero; the activity becomes the bound receiver that invoke casts back.
      super(0, activity);
   }

   @Override
   public final Object invoke() {
      ((MainActivity) this.receiver).applyContentInsets();
      return Unit.INSTANCE;
   }

   /**
    * Reflection reports this reference as animatePageChange, taking nothing and returning nothing,
    * whatever invoke actually runs.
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
