package app.net.api;

import k.a.r_2;

import s.d2.o_2;
import s.d2.t_2;
import s.d2.y;
import s.r1;

public interface ReportApi {

    /**
     * The target address comes entirely from the url argument. ip and country are sent under those
     * names.
     */
    @o_2
    r_2<r1<Void>> sendReport(@y String url, @t_2("ip") String ip, @t_2("country") String country);

}
