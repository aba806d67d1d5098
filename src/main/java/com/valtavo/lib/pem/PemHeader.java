/*
 * Derives a key from a build-time seed and undoes a keyed character shift. buildHeader picks one
 * of five mixing schemes by the ad settings' method number, mixes the seed with a matching
 * BuildConfig constant and hashes the result with md5Hex; initHeader and initHeaderBytes store
 * that hash's UTF-8 bytes in the shared App.headerKey. encode and decodeHeader are inverse shifts
 * over the 65-symbol Base64 alphabet.
 */
package com.valtavo.lib.pem;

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
    /**
     * Every PemHeader equals every other and all hash to 32; the class has no instance fields to
     * compare.
     */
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

        // Missing ad settings or an empty method return the empty string unhashed; so do a null
        // seed and a method number outside 1 to 5.
        if (settingPreferences.getAdSettings() != null && settingPreferences.getAdSettings().getMethod() != null &&
                !settingPreferences.getAdSettings().getMethod().isEmpty()) {

            int encodingType = Integer.parseInt(settingPreferences.getAdSettings().getMethod());
            if(defaultVal == null) return value;
            switch (encodingType){
                case 1:
                    if(BuildConfig.secondText != null) {

                        // Repeats the seed once per constant character, then for each index i in
                        // the constant's first half replaces every occurrence of character i with
                        // character i + half; a 6-character constant gives 3 such replacements.
                        for (int i = 0; i < BuildConfig.secondText.length(); i++) {
                            value = value + defaultVal;
                        }

                        for (int i = 0; i < BuildConfig.secondText.length() / 2; i++) {
                            value = value.replace(BuildConfig.secondText.charAt(i), BuildConfig.secondText.charAt(i + (BuildConfig.secondText.length() / 2)));
                        }
                    }
                    value = md5Hex(value);
                    break;
                case 2:
                    if(BuildConfig.thirdText != null) {
                        // Builds outward from the middle: at i = 0 the value becomes seed[0] +
                        // constant[0]; at i = 1 and 2 the constant character goes in front and the
                        // seed character behind; i = 3 repeats the first pattern.
                        for (int i = 0; i < Math.min(defaultVal.length(), BuildConfig.thirdText.length()); i++) {
                            if(i % 3 ==0) {
                                value = defaultVal.charAt(i) + value + BuildConfig.thirdText.charAt(i);
                            }else{
                                value = BuildConfig.thirdText.charAt(i) + value + defaultVal.charAt(i) ;
                            }
                        }
                    }
                    value = md5Hex(value);
                    break;

                case 3:
                    if(BuildConfig.fourthText != null) {
                        // Joins the constant, the seed, the reversed seed minus its last
                        // character, and the reversed constant minus its final character: XYZ with
                        // seed abc gives XYZabccbYX. An empty seed or constant makes substring
                        // throw.
                        value = new StringBuilder(BuildConfig.fourthText).append(defaultVal)
                                .append(new StringBuilder(defaultVal).reverse().substring(0, defaultVal.length() - (1)))
                                .append(new StringBuilder(BuildConfig.fourthText.substring(0, BuildConfig.fourthText.length() - 1)).reverse()).toString();
                    }
                    value = md5Hex(value);
                    break;
                case 4:
                    if(BuildConfig.fifthText != null) {
                        // Prepends each seed character and at i = 0, 4, 8 and so on wraps the
                        // value in the constant on both sides; with constant T, seed abcde ends as
                        // TedcbTaTT.
                        for (int i = 0; i < defaultVal.length(); i++) {
                            value = defaultVal.charAt(i) + value;
                            if (i % 4 == 0) {
                                value = BuildConfig.fifthText + value + BuildConfig.fifthText;
                            }
                        }
                    }
                    value = md5Hex(value);
                  break;
                case 5:
                    if(BuildConfig.sixthText != null){
                        String tmp = new StringBuilder(BuildConfig.sixthText).reverse().toString();

                        value = defaultVal;
                        // Walks the reversed constant in overlapping pairs, the last one a single
                        // character; each pair absent from the seed goes in front, each present
                        // one at the end.
                        for (int i = 0; i < BuildConfig.sixthText.length(); i++) {

                            String x1 = String.valueOf(tmp.charAt(i)) +(i + 1 < tmp.length() ? tmp.charAt(i + 1) : "");
                            if (!defaultVal.contains(x1)) {
                                value = x1 + value;
                            } else {
                                value = value + x1;
                            }
                        }
                    }
                    value = md5Hex(value);
                    break;

            }

        }

        return value;
    }

    /**
     * Adding 0x100 before the base-16 conversion and dropping the first digit zero-pads each byte,
     * so 0x0a becomes 10a and then 0a; the result is 32 lowercase hex characters, or empty on any
     * exception.
     */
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
        // App.headerKey becomes the UTF-8 bytes of the header built from the seventhText seed: 32
        // bytes on a hash path, none when buildHeader returns the empty string.
        App.headerKey = buildHeader(context, BuildConfig.seventhText).getBytes(StandardCharsets.UTF_8);
    }

    public static void initHeaderBytes(Context context, byte[] data) {

        for (byte aByte : data) {
            Integer.toString((aByte & 0xFF) + 0x100, 16).substring(1);
        }
        // hasTrustedInstallerInverted is true whenever App.requireStoreInstall is set, otherwise
        // only for a matching store installer; true picks firstText, false seventhText.
        App.headerKey =
                (PemGenerationException.hasTrustedInstallerInverted(context) ? buildHeader(context, BuildConfig.firstText)
                        : buildHeader(context, BuildConfig.seventhText)).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Encodes a value for a backend path with the key: its Base64 form with each character shifted
     * forward by the key's characters in turn (decodeHeader's step, the other way). Without a key
     * the value goes as it is.
     */
    public static String encode(String key, String value) {
        if (key == null || key.isEmpty() || value == null) return value;
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";
        char[] out = Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP).toCharArray();
        for (int i = 0; i < out.length; i++) {
            // A key character outside the alphabet counts as index 0 through Math.max, giving the
            // full shift of 64; results wrap modulo 65 because '=' is included. Example: A with
            // key character B shifts by 63 to '/'.
            int shift = alphabet.length() - 1 - Math.max(0, alphabet.indexOf(key.charAt(i % key.length())));
            out[i] = alphabet.charAt((alphabet.indexOf(out[i]) + shift) % alphabet.length());
        }
        return new String(out);
    }

    /**
     * Moves each character back by the amount encode moved it forward, the key repeating from its
     * start, then Base64-decodes; a source or key character outside the alphabet makes the lookup
     * throw and returns the empty string.
     */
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

        // Ad settings with a numeric method must exist here: this parse sits outside the try
        // blocks.
        int methodId = Integer.parseInt(settingPreferences.getAdSettings().getMethod());

        char[] key = null;

        switch (methodId){
            case 1:
                // The key is the Base64 form of the method's constant; trim drops the trailing
                // line break that Base64.DEFAULT adds.
                key = Base64.encodeToString(BuildConfig.secondText.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT).trim().toCharArray();

                break;
            case 2:

                key = Base64.encodeToString(BuildConfig.thirdText.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT).trim().toCharArray();

                break;
            case 3:

                key = Base64.encodeToString(BuildConfig.fourthText.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT).trim().toCharArray();

                break;

            case 4:

                    key = Base64.encodeToString(BuildConfig.fifthText.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT).trim().toCharArray();

                break;

            case 5:
                key = Base64.encodeToString(BuildConfig.sixthText.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT).trim().toCharArray();

                break;

            default:
                // Any other method uses the source as its own key, so index c maps to 2c − 64
                // modulo 65; A (0) becomes B (1).
                key = B64;
                break;
        }

        int keyPos = 0;
        for (int i = 0; i < B64.length; i++) {
            try {

                // A negative x wraps because padIdx − (−1 − x) equals x + 65. Example: / (63) with
                // key B (1) gives 0, so A, undoing encode's example.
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
        // The shifted text should now be plain Base64; Base64.decode throws
        // IllegalArgumentException on bad input outside the try blocks, and the bytes are read in
        // the platform default charset.
        defaultvalue = new String(Base64.decode(decoded.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
        return defaultvalue;
    }
}
