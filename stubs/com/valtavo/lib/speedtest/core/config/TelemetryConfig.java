/* Stand-in for the speed-test core's TelemetryConfig: a telemetry level (a). The stand-in sends no telemetry. */
package com.valtavo.lib.speedtest.core.config;

public class TelemetryConfig {
    public String a = "disabled";
}
