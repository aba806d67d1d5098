package com.valtavo.lib.pem;

import ads_mobile_sdk.qv3;
import ads_mobile_sdk.tt3;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.valtavo.lib.App;
import com.valtavo.lib.SettingPreferences;

import de.blinkt.openvpn.core.BuildConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class PemHeader {
    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof PemHeader)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return 32;
    }

    /**
     * Builds a header value from the given seed using the method from the ad settings.
     *
     * @return A non-null header value
     */
    public static String buildHeader(Context context, String defaultVal) {
        SettingPreferences settingPreferences = new SettingPreferences(context, new Gson());
        String value = "";

        if (settingPreferences.getAdSettings() != null && settingPreferences.getAdSettings().getMethod() != null &&
                !settingPreferences.getAdSettings().getMethod().isEmpty()) {

            int encodingType = Integer.parseInt(settingPreferences.getAdSettings().getMethod());
            if(defaultVal == null) return value;
            switch (encodingType){
                case 1:
                    if(BuildConfig.b != null) {

                        for (int i = 0; i < BuildConfig.b.length(); i++) {
                            value = tt3.B(value, defaultVal);
                        }

                        for (int i = 0; i < BuildConfig.b.length() / 2; i++) {
                            value = value.replace(BuildConfig.b.charAt(i), BuildConfig.b.charAt(i + (BuildConfig.b.length() / 2)));
                        }
                    }
                    value = md5Hex(value);
                    break;
                case 2:
                    if(BuildConfig.c != null) {
                        for (int i = 0; i < Math.min(defaultVal.length(), BuildConfig.c.length()); i++) {
                            if(i % 3 ==0) {
                                value = defaultVal.charAt(i) + value + BuildConfig.c.charAt(i);
                            }else{
                                value = BuildConfig.c.charAt(i) + value + defaultVal.charAt(i) ;
                            }
                        }
                    }
                    value = md5Hex(value);
                    break;

                case 3:
                    if(BuildConfig.d != null) {
                        value = qv3.t(BuildConfig.d, defaultVal)
                                .append(new StringBuilder(defaultVal).reverse().substring(0, defaultVal.length() - (1)))
                                .append(new StringBuilder(qv3.j(1, 0, BuildConfig.d)).reverse()).toString();
                    }
                    value = md5Hex(value);
                    break;
                case 4:
                    if(BuildConfig.e != null) {
                        for (int i = 0; i < defaultVal.length(); i++) {
                            value = defaultVal.charAt(i) + value;
                            if (i % 4 == 0) {
                                value = tt3.C(BuildConfig.e, value, BuildConfig.e);
                            }
                        }
                    }
                    value = md5Hex(value);
                  break;
                case 5:
                    if(BuildConfig.f != null){
                        String tmp = new StringBuilder(BuildConfig.f).reverse().toString();

                        value = defaultVal;
                        for (int i = 0; i < BuildConfig.f.length(); i++) {

                            String x1 = String.valueOf(tmp.charAt(i)) +(i + 1 < tmp.length() ? tmp.charAt(i + 1) : "");
                            if (!defaultVal.contains(x1)) {
                                value = tt3.B(x1, value);
                            } else {
                                value = tt3.B(value, x1);
                            }
                        }
                    }
                    value = md5Hex(value);
                    break;

            }

        }

        return value;
    }

    public static String md5Hex(String key) {
        try {
            MessageDigest mdEnc = MessageDigest.getInstance("MD5");
            mdEnc.update(key.getBytes());

            byte[] digest = mdEnc.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : digest) {
                String h = Integer.toString((0xFF & aMessageDigest) + 0x100, 16);
                hexString.append(h.substring(1));
            }

            return hexString.toString();
        } catch (Exception e) {
            e.toString();
            return "";
        }

    }

    public static void initHeader(Context context, String config) {

        byte[] bytes = config.getBytes(StandardCharsets.UTF_8);
        for (byte aByte : bytes) {
            Integer.toString((aByte & 0xFF) + 0x100, 16).substring(1);
        }
        App.headerKey = buildHeader(context, BuildConfig.g).getBytes(StandardCharsets.UTF_8);
    }

    public static void initHeaderBytes(Context context, byte[] data) {

        for (byte aByte : data) {
            Integer.toString((aByte & 0xFF) + 0x100, 16).substring(1);
        }
        App.headerKey =
                (PemGenerationException.hasTrustedInstallerInverted(context) ? buildHeader(context, BuildConfig.a)
                        : buildHeader(context, BuildConfig.g)).getBytes(StandardCharsets.UTF_8);
    }

    public static String decodeHeader(Context context, String source) {
        String defaultvalue = "";

        char[] b64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();

        Map<Integer, Character> e2l = new HashMap<>();
        Map<Character, Integer> l2e = new HashMap<>();
        int padIdx = b64.length - 1;
        for (int i = 0; i < b64.length; i++) {
            e2l.put(i, b64[i]);
            l2e.put(b64[i], i);
        }

        char[] B64 = source.toCharArray();

        SettingPreferences settingPreferences = new SettingPreferences(context, new Gson());

        int methodId = Integer.parseInt(settingPreferences.getAdSettings().getMethod());

        char[] key = null;

        switch (methodId){
            case 1:
                key = Base64.encodeToString(BuildConfig.b.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT).trim().toCharArray();

                break;
            case 2:

                key = Base64.encodeToString(BuildConfig.c.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT).trim().toCharArray();

                break;
            case 3:

                key = Base64.encodeToString(BuildConfig.d.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT).trim().toCharArray();

                break;

            case 4:

                    key = Base64.encodeToString(BuildConfig.e.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT).trim().toCharArray();

                break;

            case 5:
                key = Base64.encodeToString(BuildConfig.f.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT).trim().toCharArray();

                break;

            default:
                key = B64;
                break;
        }

        int keyPos = 0;
        for (int i = 0; i < B64.length; i++) {
            try {

                int x = l2e.get(B64[i]) - (padIdx - l2e.get(key[keyPos]));
                if (x < 0) {
                    x = padIdx - ((-1 - x));
                }
                B64[i] = e2l.get(x);
                keyPos++;
            }catch (Exception e){
                e.printStackTrace();
                return defaultvalue;
            }
            // wrap the key position once it runs past the end of the key
            try {
                key[keyPos] = key[keyPos];
            }catch (Exception e){
                keyPos = 0;
            }
        }

        String decoded = new String(B64);
        defaultvalue = new String(Base64.decode(decoded.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
        return defaultvalue;
    }
}
