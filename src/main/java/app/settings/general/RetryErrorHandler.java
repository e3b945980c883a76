/*
 * Applies the presenter's stored tag and then reports the exception on the main activity, as a
 * one-argument Kotlin function used for failures. The presenter is held strongly, so it stays
 * reachable for as long as this handler is.
 */
package app.settings.general;

import app.asset.ViewUtilsKt;

import com.sellerex.id.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RetryErrorHandler extends Lambda<Unit> implements Function1<Exception, Unit> {
    public final ProfilePresenter presenter;
    public final String tag;

    public RetryErrorHandler(ProfilePresenter profilePresenter, String tag) {
        super(1);
        this.presenter = profilePresenter;
        this.tag = tag;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Exception exception) {
        // A null exception fails here, before the tag is applied.
        Intrinsics.checkParameterIsNotNull(exception, "it");
        ProfilePresenter.applyTag(this.presenter, this.tag);
        MainActivity mainActivity = ViewUtilsKt.getMainActivity(this.presenter);
        // Without a reachable main activity the tag is still applied, but the error is not shown.
        if (mainActivity != null) {
            mainActivity.showError(exception, null);
        }
        return Unit.INSTANCE;
    }
}
