package com.sellerex.id;

/**
 * Runnable that deletes the downloaded assets from storage; one shared instance is reused.
 */
public final class SharedServicesStarter implements Runnable {
   public static final SharedServicesStarter instance = new SharedServicesStarter();

   @Override
   public final void run() {
      SupercellId.INSTANCE.getSharedServices$supercellId_release().getAssetLoader().clearStorage();
   }
}
