/*
 * Function reference to getIconDisabledKey, owned by RegisterTabKeys, that gives the icon file
 * name for a tab in its disabled look. The tab bar uses it alongside the enabled icon mapper, and
 * the reflection methods report the referenced function's name and signature.
 */
package app.register.email;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class IconDisabledKeyMapper extends FunctionReference implements Function1 {
    public static final IconDisabledKeyMapper INSTANCE = new IconDisabledKeyMapper();

    public IconDisabledKeyMapper() {
        super(1);
    }

    @Override
    public final String getName() {
        return "getIconDisabledKey";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinPackage(RegisterTabKeys.class, "supercellId_release");
    }

    @Override
    public final String getSignature() {
        return "getIconDisabledKey(I)Ljava/lang/String;";
    }

    @Override
    public final Object invoke(Object o) {
        int tabIndex = ((Number) o).intValue();
        // Index 0 maps to the disabled email icon and 1 to the disabled phone icon. Other indices
        // return null, and a non-Number argument throws at the cast.
        switch (tabIndex) {
            case 0:
                return "tab_icon_email_disabled.png";
            case 1:
                return "tab_icon_phone_disabled.png";
            default:
                return null;
        }
    }
}
