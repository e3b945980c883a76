/*
 * Error callback given to profileState: shows the exception through the fragment's MainActivity
 * together with a ProfileSheetDismiss built from this handler. When the fragment has no
 * MainActivity the error is dropped.
 */
package app.friendprofile.v1;

import android.support.v4.app.Fragment;

import app.asset.ViewUtilsKt;

import com.sellerex.id.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorHandler extends Lambda implements Function1 {
    public final PublicProfileFragment fragment;

    public ErrorHandler(PublicProfileFragment publicProfileFragment) {
        super(1);
        this.fragment = publicProfileFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Exception exception = (Exception) obj;
        MainActivity mainActivity = ViewUtilsKt.getMainActivity((Fragment) this.fragment);
        if (mainActivity != null) {
            mainActivity.showError(exception, new ProfileSheetDismiss(this));
        }
        return Unit.INSTANCE;
    }
}
