/*
 * Reports a failed friend-list load to the registered delegate and ignores the argument it
 * receives; a shared instance is provided.
 */
package com.sellerex.id;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FriendsFailureHandler extends Lambda<Unit> implements Function1<Object, Unit> {
   public static final FriendsFailureHandler instance = new FriendsFailureHandler();

   @Override
   public final Unit invoke(Object obj) {
      SupercellIdDelegate delegate = SupercellId.INSTANCE.getDelegate$supercellId_release();
      // With no delegate, the failure goes unreported.
      if (delegate != null) {
         delegate.friendsFailed();
      }
      return Unit.INSTANCE;
   }

   public FriendsFailureHandler() {
      super(1);
   }
}
