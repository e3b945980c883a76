/*
 * Function reference to getTitleKey, whose owner is reported as RegisterTabKeys. It maps a tab
 * index to that tab's title key and is handed to the tab bar. getName, getOwner and getSignature
 * describe the referenced function for Kotlin reflection.
 */
package app.register.email;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class TitleKeyMapper extends FunctionReference implements Function1 {
    public static final TitleKeyMapper INSTANCE = new TitleKeyMapper();

    public TitleKeyMapper() {
        super(1);
    }

    @Override
    public final String getName() {
        return "getTitleKey";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinPackage(RegisterTabKeys.class, "supercellId_release");
    }

    @Override
    public final String getSignature() {
        return "getTitleKey(I)Ljava/lang/String;";
    }

    @Override
    public final Object invoke(Object o) {
        int tabIndex = ((Number) o).intValue();
        // Index 0 gives the email key and 1 the phone key, matching the page order in
        // TabPagerAdapter. Any other index gives null, and a non-Number argument throws
        // ClassCastException.
        switch (tabIndex) {
            case 0:
                return "register_tab_email";
            case 1:
                return "register_tab_phone";
            default:
                return null;
        }
    }
}
