package com.valtavo.lib.feature.naviagation

import android.location.Location
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Speed and bearing accuracies (API 26+) for a stationary mock fix.
 */
object LocationAccuracyCompat {
    private const val SPEED_ACCURACY_MPS = 0.1f
    private const val BEARING_ACCURACY_DEGREES = 1f

    @RequiresApi(Build.VERSION_CODES.O)
    fun setSpeedAccuracy(location: Location) {
        location.speedAccuracyMetersPerSecond = SPEED_ACCURACY_MPS
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun setBearingAccuracy(location: Location) {
        location.bearingAccuracyDegrees = BEARING_ACCURACY_DEGREES
    }
}
