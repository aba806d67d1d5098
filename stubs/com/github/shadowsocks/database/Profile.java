/*
 * Stand-in for Shadowsocks' Profile: a server to connect to, read from an ss:// link, either
 * "ss://BASE64(method:password)@host:port#name" (SIP002; the user info may also be plain
 * percent-encoded text) or the older "ss://BASE64(method:password@host:port)#name".
 */
package com.github.shadowsocks.database;

import android.net.Uri;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Profile {
    private static final Pattern LINK = Pattern.compile("ss://[^\\s\"'<>]+", Pattern.CASE_INSENSITIVE);

    public long id;
    public String name = "";
    public String host = "";
    public int remotePort;
    public String method = "";
    public String password = "";
    public boolean proxyApps;
    public boolean bypass;
    /** Package names, one a line, that proxyApps and bypass apply to. */
    public String individual = "";

    /** Every ss:// link in the text that reads as a profile, in order; links that don't are skipped. */
    public static List<Profile> findAllUrls(CharSequence text) {
        List<Profile> profiles = new ArrayList<>();
        if (text == null) {
            return profiles;
        }
        Matcher matcher = LINK.matcher(text);
        while (matcher.find()) {
            Profile profile = parse(matcher.group().substring(5));
            if (profile != null) {
                profiles.add(profile);
            }
        }
        return profiles;
    }

    private static Profile parse(String link) {
        Profile profile = new Profile();
        int hash = link.indexOf('#');
        if (hash >= 0) {
            profile.name = Uri.decode(link.substring(hash + 1));
            link = link.substring(0, hash);
        }
        int query = link.indexOf('?');
        if (query >= 0) {
            link = link.substring(0, query);
        }
        if (link.endsWith("/")) {
            link = link.substring(0, link.length() - 1);
        }
        String userInfo;
        String hostPort;
        try {
            int at = link.lastIndexOf('@');
            if (at < 0) {
                link = base64(link);
                at = link.lastIndexOf('@');
                if (at < 0) {
                    return null;
                }
                userInfo = link.substring(0, at);
            } else {
                userInfo = link.substring(0, at);
                userInfo = userInfo.contains(":") ? Uri.decode(userInfo) : base64(userInfo);
            }
            hostPort = link.substring(at + 1);
            int colon = userInfo.indexOf(':');
            int portColon = hostPort.lastIndexOf(':');
            if (colon <= 0 || portColon <= 0) {
                return null;
            }
            profile.method = userInfo.substring(0, colon);
            profile.password = userInfo.substring(colon + 1);
            profile.host = hostPort.substring(0, portColon).replace("[", "").replace("]", "");
            profile.remotePort = Integer.parseInt(hostPort.substring(portColon + 1));
        } catch (IllegalArgumentException e) {
            return null;
        }
        boolean valid = !profile.host.isEmpty() && profile.remotePort > 0 && profile.remotePort < 65536;
        return valid ? profile : null;
    }

    private static String base64(String text) {
        String urlSafe = text.trim().replace('+', '-').replace('/', '_');
        return new String(Base64.decode(urlSafe, Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
