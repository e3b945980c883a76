/*
 * Creates the fifth tutorial page, showing tutorial_5.png with the page-4 keys and tagged "Intro
 * 5". The text pager uses it only when getUseProfileV1 is false.
 */
package app.tutorial;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class IntroPage5Factory extends Lambda implements Function0 {
    public IntroPage5Factory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return TutorialContentFragment.factory.newInstance("tutorial_5.png", "tutorial_title_page_4", "tutorial_content_page_4", "tutorial_action_btn_page_4", "Intro 5");
    }

    public static final IntroPage5Factory INSTANCE = new IntroPage5Factory();
}
