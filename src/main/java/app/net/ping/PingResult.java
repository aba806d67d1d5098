/*
 * Holds the outcome of pinging one address: reachability, error text, elapsed time, full output
 * and result. Only the address is fixed at construction. toString prints every field.
 */
package app.net.ping;

import java.net.InetAddress;

public class PingResult {
    public final InetAddress address;
    public boolean reachable;
    public String error = null;
    public float timeTaken;
    public String fullString;
    public String result;

    public PingResult(InetAddress address) {
        this.address = address;
    }


    @Override
    public String toString() {
        return "PingResult{" +
                "ia=" + address +
                ", isReachable=" + reachable +
                ", error='" + error + '\'' +
                ", timeTaken=" + timeTaken +
                ", fullString='" + fullString + '\'' +
                ", result='" + result + '\'' +
                '}';
    }
}
