package app.friends2;

/**
 * The outcome of an operation: a ResultSuccess holding a value or a ResultFailure holding an error.
 */
public abstract class Result<V, E> {

    private Result() {
    }

    /**
     * The value of a success, null for a failure.
     */
    public final V getValue() {
        return this instanceof ResultSuccess ? ((ResultSuccess<V, E>) this).value : null;
    }

    public final V getData() { return getValue(); }

    public final V data() { return getValue(); }

    public final V component1() { return getValue(); }

    /**
     * The error of a failure, null for a success.
     */
    public final E getError() {
        return this instanceof ResultFailure ? ((ResultFailure<V, E>) this).error : null;
    }

    public static final class ResultSuccess<V, E> extends Result<V, E> {
        public final V value;

        public ResultSuccess(V value) {
            this.value = value;
        }
    }

    public static final class ResultFailure<V, E> extends Result<V, E> {
        public final E error;

        public ResultFailure(E error) {
            this.error = error;
        }
    }
}
