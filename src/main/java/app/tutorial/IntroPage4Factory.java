/*
 * Creates the fourth tutorial page, showing tutorial_4.png with the page-3 title and content keys,
 * tagged "Intro 4".
 */
package app.tutorial;

import com.sellerex.id.SupercellId;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class IntroPage4Factory extends Lambda implements Function0 {
    public IntroPage4Factory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // When getUseProfileV1 is true this is the last page, and it takes the button key used by
        // page five. Otherwise it keeps its own page-3 button key.
        return TutorialContentFragment.factory.newInstance("tutorial_4.png", "tutorial_title_page_3", "tutorial_content_page_3", (SupercellId.INSTANCE.getSharedServices$supercellId_release().getSettings().getUseProfileV1()) ? "tutorial_action_btn_page_4" : "tutorial_action_btn_page_3", "Intro 4");
    }

    public static final IntroPage4Factory INSTANCE = new IntroPage4Factory();
}
