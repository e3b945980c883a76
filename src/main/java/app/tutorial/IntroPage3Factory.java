/*
 * Creates the third tutorial page: a content fragment showing tutorial_3.png with the page-2
 * title, content and button keys, tagged "Intro 3".
 */
package app.tutorial;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class IntroPage3Factory extends Lambda implements Function0{
    public IntroPage3Factory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return TutorialContentFragment.factory.newInstance("tutorial_3.png", "tutorial_title_page_2", "tutorial_content_page_2", "tutorial_action_btn_page_2", "Intro 3");
    }

    public static final IntroPage3Factory INSTANCE = new IntroPage3Factory();
}
