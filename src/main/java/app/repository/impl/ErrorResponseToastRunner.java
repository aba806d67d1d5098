/*
 * Runnable that ServerLoadErrorHandler posts to the main looper for error codes 1007 to 1011; it
 * shows the code dialog with the response's error code and the repository's settings.
 */
package app.repository.impl;

import com.valtavo.lib.data.pojo.ErrorResponse;

import java.util.Objects;

public final class ErrorResponseToastRunner implements Runnable {

    public final ServerRepository presenter;
    public final ErrorResponse response;

    @Override
    public final void run() {
        ServerRepository serverRepository = this.presenter;
        ErrorResponse errorResponse = this.response;
        // A null repository throws here; a null response throws at getError().
        Objects.requireNonNull(serverRepository);
        serverRepository.showCodeDialog(errorResponse.getError(), serverRepository.settings);
    }

    public ErrorResponseToastRunner(ServerRepository serverRepository, ErrorResponse errorResponse) {
        this.presenter = serverRepository;
        this.response = errorResponse;
    }
}
