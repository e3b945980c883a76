/*
 * A one-argument Kotlin lambda returning the string stored at construction; the argument is first
 * unboxed as a Number, so a non-number or null input throws.
 */
package app.friends2;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ConstantFunction extends Lambda implements Function1 {
    public final String value;

    public ConstantFunction(String value, Pair[] pairs) {
        super(1);
        this.value = value;
    }

    // Ignores the index and always returns the same value.
    @Override
    public final Object invoke(Object obj) {
        ((Number) obj).intValue();
        return this.value;
    }
}
