/*
 * Creates a new image page showing tutorial_5.png on each invocation. The image pager adds it only
 * when getUseProfileV1 is false.
 */
package app.tutorial;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TutorialImage5Factory extends Lambda implements Function0 {
    public TutorialImage5Factory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return ImagePageFragment.Companion.newInstance("tutorial_5.png");
    }

    public static final TutorialImage5Factory INSTANCE = new TutorialImage5Factory();
}
