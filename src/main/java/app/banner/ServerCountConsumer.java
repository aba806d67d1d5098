package app.banner;

import com.valtavo.lib.feature.banner.BannerActivity;

import vpn.uae.R;

public final class ServerCountConsumer implements k.a.y.b {
    public final BannerActivity activity;

    @Override // k.a.y.b
    public final void accept(Object obj) {
        BannerActivity bannerActivity = this.activity;
        Integer count = (Integer) obj;
        bannerActivity.addTwoServerText.setText(String.format(bannerActivity.getString(R.string.private_servers), count));
    }

    public ServerCountConsumer(BannerActivity bannerActivity) {
        this.activity = bannerActivity;
    }
}
