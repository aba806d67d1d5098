/*
 * Counts reachable and unreachable services into IntRef counters owned by the caller, so totals
 * gathered before an exception stay visible to the caller and to the error path.
 */
package com.valtavo.lib.feature.vpndiagnostics

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref

// Runs the service checks; on failure logs the error and shows the counts gathered so far
internal suspend fun VpnDiagnosticsPresenterImpl.checkServices(
    services: List<VpnDiagnosticsFragment.ServiceResult>, view: VpnDiagnosticsFragment, passedCount: Ref.IntRef, failedCount: Ref.IntRef
) {
    try {
        serviceCheckerLazy.value.checkMultipleServices(services,
            onResult = { index, result ->
                if (isViewAttached()) {
                    // Only the exact status "Reachable" counts as passed, and results that arrive
                    // after the view detaches are not counted.
                    if (result.status == "Reachable") passedCount.element++ else failedCount.element++
                }
            })
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation propagates instead of being shown as a partial
        // result.
        throw e
    } catch (e: Exception) {
        Log.e("VpnDiagnostics", "Error checking services", e)
        if (isViewAttached()) {
            view.showResults(passedCount.element, services.size, failedCount.element)
        }
    }
}
