/*
 * Function object given to the contact tab bar that turns a tab index into its enabled icon asset
 * key, with name, owner and signature reporting it to Kotlin reflection.
 */
package app.ui.login;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class TabIconKeyFunction extends FunctionReference implements Function1
{
    public static final TabIconKeyFunction INSTANCE = new TabIconKeyFunction();

    @Override
    public final String getName() {
        return "getIconKey";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinPackage(ContactTabKeys.class, "supercellId_release");
    }

    @Override
    public final String getSignature() {
        return "getIconKey(I)Ljava/lang/String;";
    }

    @Override
    public final Object invoke(Object p1) {
        String key;
        // Tab 0 gives the email icon, tab 1 the phone icon, and any other index null.
        switch(((Number)p1).intValue()) {
        case 0:
            key = "tab_icon_email.png";
            break;
        case 1:
            key = "tab_icon_phone.png";
            break;
        default:
            key = null;
        }

        return key;
    }

    public TabIconKeyFunction() {
		super(1);
	}
}
