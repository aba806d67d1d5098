package com.valtavo.lib.feature.vpndiagnostics

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.valtavo.lib.R

/**
 * Picks a point on a plain world plane (longitude across, latitude down) and hands it to the
 * listener waiting under the picker's request key, then closes.
 */
class GpsMapPickerFragment : Fragment() {
    private var lat = 0.0
    private var lng = 0.0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_gps_map_picker, container, false)

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val picked = view.findViewById<TextView>(R.id.tvPicked)
        picked.text = "$lat, $lng"
        view.findViewById<View>(R.id.mapArea).setOnTouchListener { area, event ->
            if (event.action == MotionEvent.ACTION_UP && area.width > 0 && area.height > 0) {
                lng = (event.x / area.width * 360.0 - 180.0).coerceIn(-180.0, 180.0)
                lat = (90.0 - event.y / area.height * 180.0).coerceIn(-90.0, 90.0)
                picked.text = "%.5f, %.5f".format(lat, lng)
            }
            true
        }
        view.findViewById<View>(R.id.btnPick).setOnClickListener {
            val result = Bundle().apply {
                putDouble(RESULT_LAT, lat)
                putDouble(RESULT_LNG, lng)
            }
            pendingResultListeners.remove(REQUEST_KEY)?.invoke(result)
            parentFragmentManager.popBackStack()
        }
    }

    companion object {
        const val RESULT_LAT = "result_lat"
        const val RESULT_LNG = "result_lng"
        private const val REQUEST_KEY = "gps_mock_map_picker_req"

        /** Listeners waiting for a picked point, by request key. */
        val pendingResultListeners = HashMap<String, (Bundle) -> Unit>()

        fun newInstance() = GpsMapPickerFragment()
    }
}
