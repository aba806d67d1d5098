package app.banner;

import android.util.Log;

import com.valtavo.lib.feature.banner.BannerActivity;

public final class ErrorLogConsumer implements k.a.y.b {
    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    @Override // k.a.y.b
    public final void accept(Object obj) {
        Throwable error = (Throwable) obj;
        int zeroCode = BannerActivity.zeroCode;
        Log.d("BannerActivity", error.toString());
    }
}
