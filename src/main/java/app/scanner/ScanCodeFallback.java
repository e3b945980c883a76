/*
 * Rearms single-shot decoding on the scanner fragment when the scan_code error dialog calls back,
 * so a bad code does not leave the camera idle.
 */
package app.scanner;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ScanCodeFallback extends Lambda implements Function1 {
    public final ScanResultCallback parent;

    @Override
    public final Object invoke(Object value) {
        ScanCodeFragment.startScanning(this.parent.fragment);
        return Unit.INSTANCE;
    }

    public ScanCodeFallback(ScanResultCallback parent) {
        super(1);
        this.parent = parent;
    }
}
