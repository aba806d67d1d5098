package listeners;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.services.RemoteConfigHelper;

import java.util.concurrent.CancellationException;

/**
 * The end of RemoteConfigHelper's fetch: stops its timeout, then reports the result (whether the
 * fetched config was activated) or the failure.
 */
public final class CloseAppClickListener implements OnCompleteListener<Boolean>, OnFailureListener, OnCanceledListener {
    public final RemoteConfigHelper helper;

    public CloseAppClickListener(RemoteConfigHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        helper.handler.removeCallbacks(helper.timeoutTask);
        helper.completeListener.onComplete(task.isSuccessful() ? String.valueOf(task.getResult()) : null, task.getException());
    }

    @Override
    public void onFailure(Exception e) {
        helper.handler.removeCallbacks(helper.timeoutTask);
        helper.failureListener.onFailure(e);
    }

    @Override
    public void onCanceled() {
        helper.handler.removeCallbacks(helper.timeoutTask);
        helper.failureListener.onFailure(new CancellationException("Remote config fetch cancelled"));
    }
}
