/*
 * Shared stateless RxJava error consumer that writes the throwable's toString to the debug log
 * under the BannerActivity tag and does nothing else.
 */
package app.banner;

import io.reactivex.functions.Consumer;

import android.util.Log;

import com.valtavo.lib.feature.banner.BannerActivity;

public final class ErrorLogConsumer implements Consumer<Throwable> {
    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    @Override
    public final void accept(Throwable error) {
        int zeroCode = BannerActivity.zeroCode;
        Log.d("BannerActivity", error.toString());
    }
}
