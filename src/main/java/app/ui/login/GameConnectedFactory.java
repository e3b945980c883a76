/*
 * Singleton page factory for index 4 of AccountRoute; each invoke returns a new
 * GameConnectedFragment.
 */
package app.ui.login;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GameConnectedFactory extends Lambda implements Function0 {
    public static final GameConnectedFactory INSTANCE = new GameConnectedFactory();

    @Override
    public final Object invoke() {
        return new GameConnectedFragment();
    }

    public GameConnectedFactory() {
        super(0);
    }
}
