/* Stand-in for the speed-test core's SpeedtestConfig: how long and how often SpeedtestWorker measures. */
package com.valtavo.lib.speedtest.core.config;

public class SpeedtestConfig {
    public int pingCount = 10;
    public int downloadSeconds = 10;
    public int uploadSeconds = 10;
    public int connectTimeoutMs = 5000;
    public int readTimeoutMs = 10000;
}
