/*
 * Clears the asset loader and the static resource cache but, unlike the full reset, leaves the
 * shared store untouched.
 */
package com.sellerex.id;

import app.friends2.ResourceLoader;

public final class SharedServicesResetLite implements Runnable {
   public static final SharedServicesResetLite instance = new SharedServicesResetLite();

   @Override
   public final void run() {
      SupercellId.INSTANCE.getSharedServices$supercellId_release().getAssetLoader().clear();
      ResourceLoader.cache.clear();
   }
}
