/*
 * When invoked with any argument, refreshes a PublicProfileFragment it holds only weakly. It
 * publishes the current profile, with localChange cleared, as a successful promise in
 * profileState, then calls refreshProfile.
 */
package app.friendprofile.v1;

import app.friends2.LiveRows;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import nl.komponents.kovenant.Promise;
import nl.komponents.kovenant.Kovenant;

public final class WeakPresenterCallback extends Lambda implements Function1 {
  public final WeakReference viewRef;

  public WeakPresenterCallback(WeakReference viewRef) {
    super(1);
    this.viewRef = viewRef;
  }

  @Override
  public final Object invoke(Object it) {
    // Does nothing once the fragment has been collected. A null profile is published as a
    // successful null value.
    Object target = this.viewRef.get();
    if (target != null) {
      PublicProfileFragment fragment = (PublicProfileFragment) target;
      LiveRows<FriendSource> profileState = fragment.profileState;
      FriendSource profile = fragment.profile;
      profileState.setValue(Promise.Companion.ofSuccess(profile != null ? FriendSource.copyWith$default(profile, null, false, 1, null) : null, Kovenant.INSTANCE.getContext()));
      fragment.refreshProfile();
    }
    return Unit.INSTANCE;
  }
}
