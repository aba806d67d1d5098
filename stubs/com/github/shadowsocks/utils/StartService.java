/*
 * Stand-in for Shadowsocks' StartService contract: asks for the system's VPN consent when it is not
 * given yet, then starts the service (Core.startService). The result is true when consent was refused.
 */
package com.github.shadowsocks.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;

import androidx.activity.result.contract.ActivityResultContract;

import com.github.shadowsocks.Core;

public final class StartService extends ActivityResultContract<Void, Boolean> {
    @Override
    public SynchronousResult<Boolean> getSynchronousResult(Context context, Void input) {
        if (VpnService.prepare(context) != null) {
            return null;
        }
        Core.startService();
        return new SynchronousResult<>(false);
    }

    @Override
    public Intent createIntent(Context context, Void input) {
        return VpnService.prepare(context);
    }

    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK) {
            return true;
        }
        Core.startService();
        return false;
    }
}
