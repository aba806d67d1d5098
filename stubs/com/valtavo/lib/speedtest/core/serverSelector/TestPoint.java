/*
 * Stand-in for the speed-test core's TestPoint: a speed-test server by its base URL, with the paths
 * of a LibreSpeed backend under it for download, upload and ping.
 */
package com.valtavo.lib.speedtest.core.serverSelector;

public class TestPoint {
    public final String server;
    public final String downloadUrl;
    public final String uploadUrl;
    public final String pingUrl;

    public TestPoint(String server) {
        this.server = server.endsWith("/") ? server : server + "/";
        this.downloadUrl = this.server + "garbage.php?ckSize=100";
        this.uploadUrl = this.server + "empty.php";
        this.pingUrl = this.server + "empty.php";
    }
}
