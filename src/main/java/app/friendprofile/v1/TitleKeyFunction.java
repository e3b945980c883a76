/*
 * Function object bound to a SectionPagerAdapter that turns a tab position into that adapter's
 * title key; the fragment gives it to the tab bar through setGetTitleKey. invoke unboxes the
 * Number argument to an int before the call, while getOwner, getName and getSignature only
 * describe the referenced method for Kotlin reflection.
 */
package app.friendprofile.v1;

import app.friends2.SectionPagerAdapter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class TitleKeyFunction extends FunctionReference implements Function1 {
    public TitleKeyFunction(SectionPagerAdapter sectionPagerAdapter) {
        super(1, sectionPagerAdapter);
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(SectionPagerAdapter.class);
    }

    @Override
    public final String getName() {
        return "getTitleKey";
    }

    @Override
    public final String getSignature() {
        return "getTitleKey(I)Ljava/lang/String;";
    }

    @Override
    public final Object invoke(Object obj) {
        int position = ((Number) obj).intValue();
        return ((SectionPagerAdapter) this.receiver).getTabTitleKey(position);
    }
}
