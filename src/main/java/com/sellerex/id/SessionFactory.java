/*
 * Builds a new session from the weakly held context, the delegate's configuration and its current
 * account, and throws when no context remains.
 */
package com.sellerex.id;

import android.content.Context;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.friends2.SupercellSession;

public final class SessionFactory extends Lambda<SupercellSession> implements Function0<SupercellSession> {
   public static final SessionFactory instance = new SessionFactory();

   @Override
   public final SupercellSession invoke() {
      WeakReference reference = SupercellId.INSTANCE.getWeakContext$supercellId_release();
      if (reference != null) {
         Context weakContext = (Context) reference.get();
         if (weakContext != null) {
            SupercellIdDelegate delegate = SupercellId.INSTANCE.getDelegate$supercellId_release();
            IdConfiguration config;
            // The default configuration is used both when there is no delegate and when the
            // delegate returns null.
            if (delegate != null) {
               config = delegate.getConfig();
            } else {
               config = null;
            }
            if (config == null) {
               config = IdConfiguration.DEFAULT_CONFIG;
            }
            // The delegate is read a second time here, so a delegate replaced between the two
            // reads supplies the account; a null account is passed through as is.
            SupercellIdDelegate currentDelegate = SupercellId.INSTANCE.getDelegate$supercellId_release();
            IdAccount account;
            if (currentDelegate != null) {
               account = currentDelegate.getCurrentAccount();
            } else {
               account = null;
            }
            return new SupercellSession(weakContext, config, account);
         }
      }
      // Reached both when no reference was stored and when its context has been collected.
      throw new IllegalStateException("No context available");
   }

   public SessionFactory() {
      super(0);
   }
}
