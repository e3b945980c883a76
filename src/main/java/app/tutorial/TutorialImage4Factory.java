/*
 * Creates a new image page showing tutorial_4.png on each invocation. Its shared INSTANCE is the
 * fourth image pager factory.
 */
package app.tutorial;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TutorialImage4Factory extends Lambda implements Function0  {
    public TutorialImage4Factory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return ImagePageFragment.Companion.newInstance("tutorial_4.png");
    }

    public static final TutorialImage4Factory INSTANCE = new TutorialImage4Factory();
}
