package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import retrofit2.Call;

public final class JobCancelHandler extends Lambda implements Function1 {
    public final int state;
    public final Object job;

    @Override
    public final Object invoke(Object cause) {
        // Every known variant cancels the wrapped object.
        int state = this.state;
        // States 0, 1 and 2 all cancel job, which must be a retrofit2.Call, and return Unit. Any other state
        // throws NullPointerException.
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    throw null;
                } else {
                    ((Call) this.job).cancel();
                    return Unit.INSTANCE;
                }
            } else {
                ((Call) this.job).cancel();
                return Unit.INSTANCE;
            }
        } else {
            ((Call) this.job).cancel();
            return Unit.INSTANCE;
        }

    }


    public JobCancelHandler(int state, Object job) {
        // Arity 1 matches Function1.
        super(1);
        this.state = state;
        this.job = job;
    }
}
