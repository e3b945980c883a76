/*
 * Clears the asset loader, the shared store and the static resource cache, in that order.
 */
package com.sellerex.id;

import app.friends2.ResourceLoader;

public final class SharedServicesReset implements Runnable {
   public static final SharedServicesReset instance = new SharedServicesReset();

   @Override
   public final void run() {
      SupercellId.INSTANCE.getSharedServices$supercellId_release().getAssetLoader().clear();
      // The lite reset skips this store clear.
      SupercellId.INSTANCE.getSharedServices$supercellId_release().getStore().clear();
      ResourceLoader.cache.clear();
   }
}
