/*
 * Shared error callback that casts its argument to Throwable and otherwise discards it.
 */
package app.dashboard;

public final class ErrorIgnoreConsumer implements k.a.y.b {
    public static final ErrorIgnoreConsumer INSTANCE = new ErrorIgnoreConsumer();

    @Override // k.a.y.b
    public final void accept(Object obj) {
        Throwable error = (Throwable) obj;
    }
}
