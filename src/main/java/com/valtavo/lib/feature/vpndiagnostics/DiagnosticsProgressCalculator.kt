package com.valtavo.lib.feature.vpndiagnostics

/**
 * Overall progress (0-100) of a run from the protocol being checked, its phase and how far that
 * phase is.
 */
internal object DiagnosticsProgressCalculator {

    fun calculateOverallProgress(
        mode: DiagnosticsProgressMode,
        protocolIndex: Int,
        phase: DiagnosticsProgressPhase,
        phaseProgress: Float
    ): Int {
        val before = DiagnosticsProgressPhase.values().takeWhile { it != phase }.sumOf { it.weight.toDouble() }
        val protocolProgress = before + phase.weight * phaseProgress.coerceIn(0f, 1f)
        val slot = protocolIndex.coerceIn(0, mode.protocolCount - 1)
        return ((slot + protocolProgress) * 100 / mode.protocolCount).toInt().coerceIn(0, 100)
    }
}
