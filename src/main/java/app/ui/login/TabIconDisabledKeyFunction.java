/*
 * Function object handed to the contact tab bar that maps a tab index to the asset key of its
 * disabled icon; the name, owner and signature methods describe it to Kotlin reflection.
 */
package app.ui.login;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class TabIconDisabledKeyFunction extends FunctionReference implements Function1
{
    public static final TabIconDisabledKeyFunction INSTANCE = new TabIconDisabledKeyFunction();

    @Override
    public final String getName() {
        return "getIconDisabledKey";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinPackage(ContactTabKeys.class, "supercellId_release");
    }

    @Override
    public final String getSignature() {
        return "getIconDisabledKey(I)Ljava/lang/String;";
    }

    @Override
    public final Object invoke(Object p1) {
        String key;
        // Index 0 is email and 1 is phone, matching the pager's tab order; any other index returns
        // null. The argument must be a Number or the cast throws.
        switch(((Number)p1).intValue()) {
        case 0:
            key = "tab_icon_email_disabled.png";
            break;
        case 1:
            key = "tab_icon_phone_disabled.png";
            break;
        default:
            key = null;
        }

        return key;
    }

    public TabIconDisabledKeyFunction() {
		super(1);
	}
}
