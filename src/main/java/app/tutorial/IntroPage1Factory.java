/*
 * Creates the first tutorial page, a cover fragment tagged "Intro 1", as a new instance on each
 * invocation.
 */
package app.tutorial;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class IntroPage1Factory extends Lambda implements Function0 {
    public IntroPage1Factory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return TutorialCoverFragment.factory.newInstance("Intro 1");
    }

    /**
     * Shared instance placed first in the text pager's factory array.
     */
    public static final IntroPage1Factory INSTANCE = new IntroPage1Factory();
}
