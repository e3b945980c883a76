/*
 * Gives SubPageTabLayout a one-argument function that asks the pager adapter for a tab's title
 * key. invoke unboxes the position and forwards it to the adapter passed to the constructor.
 */
package app.settings.general;

import app.friends2.SectionPagerAdapter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * Bound reference to SectionPagerAdapter.getTabTitleKey(int). The name and signature describe that
 * target for Kotlin reflection.
 */
public final class TitleKeyFunction extends FunctionReference implements Function1 {

    public TitleKeyFunction(SectionPagerAdapter adapter) {
        // Arity 1, with the adapter stored as the bound receiver that invoke casts back.
        super(1, adapter);
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(SectionPagerAdapter.class);
    }

    @Override
    public final String getName() {
        return "getTabTitleKey";
    }

    @Override
    public final String getSignature() {
        return "getTabTitleKey(I)Ljava/lang/String;";
    }

    @Override
    public final Object invoke(Object position) {
        // The position arrives boxed as an Object and is converted through Number to a primitive
        // int.
        int intValue = ((Number) position).intValue();
        return ((SectionPagerAdapter) this.receiver).getTabTitleKey(intValue);
    }
}
