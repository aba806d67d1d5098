package com.valtavo.lib.feature.dashboard

import com.valtavo.lib.dialog.CloseAppDialog

class CloseAppDialogListener(val fragment: DashboardFragment) : CloseAppDialog.OnCloseAppDialogListener {
    override fun onExit() {
        fragment.onStopClicked()
    }

    override fun onNeverShowAgain() {
        fragment.settings!!.prefs.edit().putBoolean("key_exit_dialog", true).apply()
    }
}
