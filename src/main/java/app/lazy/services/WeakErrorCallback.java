/*
 * Records a load failure as a NormalizedError in the owner's errorState. The owner is held weakly,
 * so the error is dropped once the owner has been collected.
 */
package app.lazy.services;

import app.friends2.NormalizedError;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WeakErrorCallback extends Lambda implements Function1 {
    public final WeakReference ownerRef;

    @Override
    public final Object invoke(Object o) {
        Exception exception = (Exception) o;
        // A null exception fails here, before the owner is looked up.
        Intrinsics.checkParameterIsNotNull(exception, "it");
        ProfileSettingsFragment owner = (ProfileSettingsFragment) this.ownerRef.get();
        if (owner != null) {
            owner.errorState = NormalizedError.Companion.fromException(exception);
        }
        return Unit.INSTANCE;
    }

    public WeakErrorCallback(WeakReference ownerRef) {
        super(1);
        this.ownerRef = ownerRef;
    }
}
