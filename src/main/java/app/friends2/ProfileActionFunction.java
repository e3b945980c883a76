package app.friends2;

import kotlin.jvm.functions.Function1;

/**
 * An action on a state holder: maps the current value, possibly null, to the next one.
 */
public interface ProfileActionFunction<T> extends Function1<T, T> {
}
