/*
 * Error callback that shows the exception through the hosting MainActivity's showError; when the
 * fragment has no MainActivity the error is dropped, and the callback always returns Unit.
 */
package app.friendprofile.v1;

import app.asset.ViewUtilsKt;

import com.sellerex.id.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FriendsExceptionHandler extends Lambda implements Function1 {
    public final PublicProfileFriendsFragment fragment;

    public FriendsExceptionHandler(PublicProfileFriendsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object object) {
        // Assumes the callback is only ever given an Exception; a null one fails the parameter
        // check.
        Exception exception = (Exception) object;
        Intrinsics.checkParameterIsNotNull(exception, "it");
        MainActivity mainActivity = ViewUtilsKt.getMainActivity(this.fragment);
        if (mainActivity != null) {
            mainActivity.showError(exception, null);
        }
        return Unit.INSTANCE;
    }
}
