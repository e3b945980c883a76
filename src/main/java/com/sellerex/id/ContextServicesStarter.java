/*
 * Loads the shared store with the context held in the weak reference, if that context is still
 * alive; a shared instance is provided for reuse.
 */
package com.sellerex.id;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class ContextServicesStarter implements Runnable {
   public static final ContextServicesStarter instance = new ContextServicesStarter();

   @Override
   public final void run() {
      WeakReference reference = SupercellId.INSTANCE.getWeakContext$supercellId_release();
      if (reference != null) {
         Context context = (Context) reference.get();
         // A cleared reference skips the load without error.
         if (context != null) {
            SupercellId.INSTANCE.getSharedServices$supercellId_release().getStore().load(context);
         }
      }

   }
}
