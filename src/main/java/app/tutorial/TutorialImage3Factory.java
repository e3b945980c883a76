/*
 * Creates a new image page showing tutorial_3.png on each invocation. Its shared INSTANCE is the
 * third image pager factory.
 */
package app.tutorial;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TutorialImage3Factory extends Lambda implements Function0 {
    public TutorialImage3Factory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return ImagePageFragment.Companion.newInstance("tutorial_3.png");
    }

    public static final TutorialImage3Factory INSTANCE = new TutorialImage3Factory();
}
