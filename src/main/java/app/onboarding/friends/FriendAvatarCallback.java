package app.onboarding.friends;

import android.graphics.drawable.BitmapDrawable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A row's callback for its loaded game icon, which FriendPlayingIconSetter puts on the row's
 * playing-name label.
 */
public abstract class FriendAvatarCallback implements Function1<BitmapDrawable, Unit> {
}
