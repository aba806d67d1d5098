package com.valtavo.lib.feature.vpndiagnostics

/**
 * Nearest server first.
 */
internal class ServerDistanceComparator :
    Comparator<SpeedTestServerFetcher.SpeedTestServer> {
    override fun compare(a: SpeedTestServerFetcher.SpeedTestServer, b: SpeedTestServerFetcher.SpeedTestServer): Int =
        a.distance.compareTo(b.distance)
}
