/*
 * Creates a new image page showing tutorial_1.png on each invocation. Its shared INSTANCE is the
 * first image pager factory.
 */
package app.tutorial;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TutorialImage1Factory extends Lambda implements Function0 {
    public TutorialImage1Factory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return ImagePageFragment.Companion.newInstance("tutorial_1.png");
    }

    public static final TutorialImage1Factory INSTANCE = new TutorialImage1Factory();
}
