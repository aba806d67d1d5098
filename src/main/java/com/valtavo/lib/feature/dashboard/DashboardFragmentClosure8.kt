package com.valtavo.lib.feature.dashboard

import com.valtavo.lib.dialog.CloseAppDialog

class DashboardFragmentClosure8(val fragment: DashboardFragment) : CloseAppDialog.OnCloseAppDialogListener {
    override fun onExit() {
        fragment.onDisconnectClicked()
    }

    override fun onNeverShowAgain() {
        com.google.android.gms.internal.measurement.a_2.o(fragment.settings.prefs, "key_exit_dialog", true)
    }
}
