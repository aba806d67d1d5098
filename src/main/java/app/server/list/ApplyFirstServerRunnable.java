/*
 * Stores the first element of servers, cast to g.a.a.a.m_2, as the owner fragment's
 * productDetails; MainThreadResultListener posts it to the main looper.
 */
package app.server.list;

import java.util.List;
import java.util.Objects;

public final class ApplyFirstServerRunnable implements Runnable {

    public final SubscriptionSetupListener owner;

    public final List servers;

    @Override
    public final void run() {
        SubscriptionSetupListener owner = this.owner;
        List servers = this.servers;
        Objects.requireNonNull(owner);
        // An empty list leaves productDetails as it was.
        if (!servers.isEmpty()) {
            owner.fragment.productDetails = (g.a.a.a.m_2) servers.get(0);
        }
    }

    public ApplyFirstServerRunnable(SubscriptionSetupListener owner, List servers) {
        this.owner = owner;
        this.servers = servers;
    }
}
