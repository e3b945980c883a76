/*
 * Creates a new image page showing tutorial_2.png on each invocation. Its shared INSTANCE is the
 * second image pager factory.
 */
package app.tutorial;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TutorialImage2Factory extends Lambda implements Function0 {
    public TutorialImage2Factory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return ImagePageFragment.Companion.newInstance("tutorial_2.png");
    }

    public static final TutorialImage2Factory INSTANCE = new TutorialImage2Factory();
}
