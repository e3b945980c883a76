package com.sellerex.id;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.asset.AssetUpdateCallback;

public final class LoginStateHandler extends Lambda<Unit> implements Function1<Boolean, Unit> {
   public static final LoginStateHandler instance = new LoginStateHandler();

   @Override
   public final Unit invoke(Boolean obj) {
      // The argument must be a Boolean; null throws here.
      if (obj) {
         // The assets are downloaded only when the manifest arrived and lists some.
         if (!SupercellId.INSTANCE.getSharedServices$supercellId_release().getAssets().assetPaths().isEmpty()) {
            SupercellId.INSTANCE.getSharedServices$supercellId_release().getAssets().downloadAssets(AssetUpdateCallback.INSTANCE);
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
