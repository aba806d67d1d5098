/*
 * Receives a server count from an RxJava stream and shows it in BannerActivity's addTwoServerText.
 * The count fills the format placeholder of the private_servers string resource.
 */
package app.banner;

import io.reactivex.functions.Consumer;

import com.valtavo.lib.feature.banner.BannerActivity;

import vpn.uae.R;

public final class ServerCountConsumer implements Consumer<Integer> {
    public final BannerActivity activity;

    @Override
    public final void accept(Integer count) {
        BannerActivity bannerActivity = this.activity;
        bannerActivity.addTwoServerText.setText(String.format(bannerActivity.getString(R.string.private_servers), count));
    }

    public ServerCountConsumer(BannerActivity bannerActivity) {
        this.activity = bannerActivity;
    }
}
