/*
 * Video lifecycle callbacks whose only override, onVideoEnd, simply calls the base class.
 */
package app.servers.ping;

import com.google.android.gms.ads.VideoController;

public class RewardVideoLifecycle extends VideoController.VideoLifecycleCallbacks {
    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
