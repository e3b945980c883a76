/*
 * Creates the second tutorial page: a content fragment showing tutorial_2.png with the page-1
 * title, content and button keys, tagged "Intro 2".
 */
package app.tutorial;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class IntroPage2Factory extends Lambda implements Function0  {
    public IntroPage2Factory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return TutorialContentFragment.factory.newInstance("tutorial_2.png", "tutorial_title_page_1", "tutorial_content_page_1", "tutorial_action_btn_page_1", "Intro 2");
    }

    public static final IntroPage2Factory INSTANCE = new IntroPage2Factory();
}
