package com.sellerex.id;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.asset.AssetUpdateCallback;

public final class LoginStateHandler extends Lambda implements Function1 {
   public static final LoginStateHandler instance = new LoginStateHandler();

   @Override
   public final Object invoke(Object obj) {
      // The argument must be a Boolean; null or another type throws here.
      if ((Boolean) obj) {
         // An asset update is scheduled only when true and some assets are already loaded.
         if (!SupercellId.INSTANCE.getSharedServices$supercellId_release().getAssetLoader().getAssets().isEmpty()) {
            SupercellId.INSTANCE.getSharedServices$supercellId_release().getScheduler().schedule(AssetUpdateCallback.INSTANCE);
         }
      } else {
         // Result is not used.
         SupercellId.INSTANCE.getClass().getName();
      }
      return Unit.INSTANCE;
   }

   public LoginStateHandler() {
      super(1);
   }
}
