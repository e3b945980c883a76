/*
 * Kotlin function reference bound to one SectionPagerAdapter: invoke unboxes its Number argument
 * to an int and returns the adapter's getTabTitleKey for that position, while getOwner, getName
 * and getSignature supply the reflection metadata describing the reference.
 */
package app.account.messages;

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
    public final Object invoke(Object o) {
        // A non-Number argument fails here with a ClassCastException.
        int intValue = ((Number) o).intValue();
        return ((SectionPagerAdapter) this.receiver).getTabTitleKey(intValue);
    }
}
