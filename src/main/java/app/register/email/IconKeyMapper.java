/*
 * Function reference to getIconKey, owned by RegisterTabKeys, that turns a tab index into the icon
 * file name for an enabled tab. The tab bar receives it as its icon key function, and the
 * reflection methods name the referenced function.
 */
package app.register.email;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class IconKeyMapper extends FunctionReference implements Function1 {
    public static final IconKeyMapper INSTANCE = new IconKeyMapper();

    public IconKeyMapper() {
        super(1);
    }

    @Override
    public final String getName() {
        return "getIconKey";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinPackage(RegisterTabKeys.class, "supercellId_release");
    }

    @Override
    public final String getSignature() {
        return "getIconKey(I)Ljava/lang/String;";
    }

    @Override
    public final Object invoke(Object o) {
        int tabIndex = ((Number) o).intValue();
        // For example, index 1 returns the phone icon name. Indices other than 0 and 1 return
        // null, so the order must match the pager's factories.
        switch (tabIndex) {
            case 0:
                return "tab_icon_email.png";
            case 1:
                return "tab_icon_phone.png";
            default:
                return null;
        }
    }
}
