/*
 * Measures one server's latency and writes the result back onto it; AnalyticsTracker.pingAll
 * applies it to every server in a list. The IP is resolved and g.f.a.b.b.a is tried with a 1000 ms
 * timeout. Any failure other than an interrupt falls back to InetAddress.isReachable with the same
 * timeout. The value in d becomes the ping and, through the tracker's signalFor, the server's
 * signal.
 */
package app.servers.ping;

import com.valtavo.lib.data.pojo.Server;

import java.io.IOException;
import java.net.InetAddress;

public final class ServerPingMapper implements k.a.y.c {
    public final AnalyticsTracker pinger;

    public ServerPingMapper(AnalyticsTracker pinger) {
        this.pinger = pinger;
    }

    @Override
    public final Object apply(Object o) {
        try {
            Server server = (Server) o;
            String ip = server.getIp();
            InetAddress address;
            if (ip != null) {
                address = InetAddress.getByName(ip);
            } else {
                address = null;
            }
            g.f.a.b.a result;
            try {
                result = g.f.a.b.b.a(address, 1000);
            } catch (InterruptedException e) {
                // An interrupt skips the fallback and records the attempt as failed.
                result = new g.f.a.b.a(address);
                result.b = false;
                result.c = "Interrupted";
            } catch (Exception e) {
                // Fall back to InetAddress.isReachable when the first ping attempt fails
                result = new g.f.a.b.a(address);
                try {
                    if (address == null) {
                        throw new IOException("No IP address");
                    }
                    long start = System.nanoTime();
                    boolean reachable = address.isReachable(1000);
                    // Elapsed nanoseconds divided by 1e6 give milliseconds, so 25,000,000 ns
                    // becomes 25.0.
                    result.d = (System.nanoTime() - start) / 1E06F;
                    result.b = reachable;
                    if (!reachable) {
                        result.c = "Timed Out";
                    }
                } catch (IOException e1) {
                    result.b = false;
                    result.c = "IOException: " + e1.getMessage();
                }
            }
            float ping = result.d;
            server.setSignal(pinger.signalFor(ping));
            server.setPing(ping);
            return server;
        } catch (Throwable thrown) {
            // Checked failures such as an unresolvable host leave unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as an unknown host) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
