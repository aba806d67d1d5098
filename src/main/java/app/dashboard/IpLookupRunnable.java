package app.dashboard;

import com.valtavo.lib.data.pojo.IpResponse;

import java.util.Objects;

import g.d.e.q_2;
import p.d1;

/**
 * Parses a response body as an IpResponse and shows its IP and country in a toast.
 */
public final class IpLookupRunnable implements Runnable {
    public final DashboardFragment fragment;
    public final d1 dataSource;

    @Override
    public final void run() {
        DashboardFragment dashboardFragment = this.fragment;
        d1 response = this.dataSource;
        Objects.requireNonNull(dashboardFragment);
        try {
            // Parsing errors are caught and printed; a null parse result shows nothing.
            IpResponse ipResponse = (IpResponse) new q_2().b(response.l.j(), IpResponse.class);
            if (ipResponse != null) {
                dashboardFragment.showToastText(dashboardFragment.getActivity(), ipResponse.getIp() + "\n" + ipResponse.getCountry());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public IpLookupRunnable(DashboardFragment dashboardFragment, d1 response) {
        this.fragment = dashboardFragment;
        this.dataSource = response;
    }
}
