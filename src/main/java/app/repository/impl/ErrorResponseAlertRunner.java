/*
 * Runnable that shows the repository's code dialog, using the stored ErrorResponse's error code
 * and the repository's own settings.
 */
package app.repository.impl;

import com.valtavo.lib.data.pojo.ErrorResponse;

import java.util.Objects;

public final class ErrorResponseAlertRunner implements Runnable {

    public final ServerRepository presenter;
    public final ErrorResponse response;

    @Override
    public final void run() {
        ServerRepository serverRepository = this.presenter;
        ErrorResponse errorResponse = this.response;
        // Both fields are read only when run() executes; a null repository throws here, and a null
        // response throws at getError().
        Objects.requireNonNull(serverRepository);
        serverRepository.showCodeDialog(errorResponse.getError(), serverRepository.settings);
    }

    public ErrorResponseAlertRunner(ServerRepository serverRepository, ErrorResponse errorResponse) {
        this.presenter = serverRepository;
        this.response = errorResponse;
    }
}
