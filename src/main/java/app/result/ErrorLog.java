package app.result;

/** A call's outcome: a value, or a {@link Failed} holding the exception. */
public final class ErrorLog {
    public final Object value;

    public ErrorLog(Object value) {
        this.value = value;
    }

    public static final class Failed {
        public final Throwable exception;

        public Failed(Throwable exception) {
            this.exception = exception;
        }
    }

    public static Throwable exceptionOf(Object value) {
        return value instanceof Failed ? ((Failed) value).exception : null;
    }
}
