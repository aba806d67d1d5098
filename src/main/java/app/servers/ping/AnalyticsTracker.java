/*
 * Pings a list of servers through ServerPingMapper and grades a ping in milliseconds into a Signal
 * level.
 */
package app.servers.ping;

import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.data.pojo.Signal;
import com.valtavo.lib.util.PingUtils;

import java.util.List;

import k.a.r_2;
import k.a.z.e.b.d0;
import k.a.z.e.b.g1;

import app.ads.EmptyPlaceholder;

public class AnalyticsTracker {
    public EmptyPlaceholder session = new EmptyPlaceholder();

    public r_2<List<Server>> pingAll(List<Server> list) {
        k.a.e_2 data = new d0<>(list).e(new ServerPingMapper(this));
        return new g1<>(data);
    }

    public Signal signalFor(float ping) {
        return PingUtils.getSignal(ping);
    }
}
