/*
 * Function object given to the contact tab bar that maps a tab index to the text key of its title;
 * its reflection metadata names a getTitleKey function taking an int and returning a String.
 */
package app.ui.login;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class TabTitleKeyFunction extends FunctionReference implements Function1
{
    public static final TabTitleKeyFunction INSTANCE = new TabTitleKeyFunction();

    @Override
    public final String getName() {
        return "getTitleKey";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinPackage(ContactTabKeys.class, "supercellId_release");
    }

    @Override
    public final String getSignature() {
        return "getTitleKey(I)Ljava/lang/String;";
    }

    @Override
    public final Object invoke(Object p1) {
        String key;
        // Index 0 maps to the email title key and 1 to the phone title key; out-of-range indexes
        // yield null.
        switch(((Number)p1).intValue()) {
        case 0:
            key = "log_in_start_tab_email";
            break;
        case 1:
            key = "log_in_start_tab_phone";
            break;
        default:
            key = null;
        }

        return key;
    }

    public TabTitleKeyFunction() {
		super(1);
	}

}
