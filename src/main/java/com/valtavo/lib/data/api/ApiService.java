package app.net.api;

import com.valtavo.lib.data.api.ConfigResponse;
import com.valtavo.lib.data.pojo.AdSettings;
import com.valtavo.lib.data.pojo.CodeActivationResponse;
import com.valtavo.lib.data.pojo.FaqQuestion;
import com.valtavo.lib.data.pojo.Server;

import java.util.List;

import k.a.r_2;

import s.d2.f_2;
import s.d2.t_2;
import s.d2.y;
import s.h_2;

/**
 * Every call except activateCode takes its complete address from its url argument.
 */
public interface ServerApi {

    @f_2
    h_2<AdSettings> getAdSettings(@y String url);

    @f_2
    r_2<List<FaqQuestion>> getFaqQuestions(@y String url);

    @f_2
    r_2<List<Server>> getServers(@y String url);

    @f_2
    r_2<ConfigResponse> getConfig(@y String url, @t_2("ip") String ip);

    @f_2
    r_2<AdSettings> getAdConfig(@y String url);

    /**
     * This call alone has a fixed relative path, so it depends on the client's configured base
     * address.
     */
    @f_2("key/activate")
    r_2<CodeActivationResponse> activateCode(@t_2("short_code") String shortCode);
}
