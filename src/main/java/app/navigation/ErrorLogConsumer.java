package app.navigation;

/**
 * Error handler for loading the ad settings; the throwable is dropped and nothing is logged.
 */
public final class ErrorLogConsumer implements k.a.y.b {
    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    // Errors from loading the ad settings are ignored.
    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
    }
}
