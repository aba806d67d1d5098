package com.valtavo.lib.feature.vpndiagnostics

import android.view.View
import android.widget.AdapterView

/**
 * Preset place picked: fills in its coordinates. Item 0 is "Custom" and leaves the fields as they are.
 */
class PresetPlaceSelectedListener(private val fragment: GpsMockFragment) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val index = position - 1
        if (index < 0 || index >= GpsMockFragment.PRESET_LAT.size) return
        fragment.etLat.setText(GpsMockFragment.PRESET_LAT[index].toString())
        fragment.etLng.setText(GpsMockFragment.PRESET_LNG[index].toString())
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
