/*
 * Collects hex-encoded SHA digests of a package's signing certificates. Before reading any
 * certificate it checks the installer name of the running app itself, not of packageName. A
 * missing or wrongly sized installer name, or any exception, returns a one-entry list of a
 * fixed string instead. On API 28 and later the certificates come from SigningInfo, otherwise from
 * the older signatures array, and every certificate goes through the same digest and toHex steps.
 */
package app.installer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;


import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SignatureLoader {

    public final Context context;

    public SignatureLoader(Context context) {
        this.context = context;
    }

    /**
     * Writes two uppercase hex characters per byte, high nibble first, so the result is twice the
     * input length; for example 0x0A becomes "0A" and -1 becomes "FF".
     */
    public final String toHex(byte[] bytes) {
        char hexDigital[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char out[] = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking maps the signed byte to 0–255; without it -1 would shift to a huge value and
            // overflow the digit table.
            int v = bytes[i] & 0xFF;
            out[i * 2] = hexDigital[v >>> 4];
            out[i * 2 + 1] = hexDigital[v & 0x0F];
        }
        return new String(out);
    }

    public final List<String> getSignatureHashes(String packageName) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if (installer == null || installer.length() != 19) {
            return Collections.singletonList("android.hardware.location.gps");
        }

        try {

            List<String> signatures;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                SigningInfo sig = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                // With several signers the current signer set is hashed; with one signer its
                // rotation history is hashed, which can hold more than one certificate.
                if (sig.hasMultipleSigners()) {
                    Signature array[] = sig.getApkContentsSigners();
                    signatures = new ArrayList<>(array.length);
                    for (int i = 0; i < array.length; i++) {
                        Signature s = array[i];
                        // "SHA" names SHA-1, so each entry is 40 hex characters.
                        MessageDigest digest = MessageDigest.getInstance("SHA");
                        digest.update(s.toByteArray());
                        byte[] bytes = digest.digest();
                        signatures.add(toHex(bytes));
                    }
                } else {
                    Signature array[] = sig.getSigningCertificateHistory();
                    signatures = new ArrayList<>(array.length);
                    for (int i = 0; i < array.length; i++) {
                        Signature s = array[i];
                        MessageDigest digest = MessageDigest.getInstance("SHA");
                        digest.update(s.toByteArray());
                        byte[] bytes = digest.digest();
                        signatures.add(toHex(bytes));
                    }
                }
            } else {
                Signature array[] = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
                signatures = new ArrayList<>(array.length);
                for (int i = 0; i < array.length; i++) {
                    Signature s = array[i];
                    MessageDigest digest = MessageDigest.getInstance("SHA");
                    digest.update(s.toByteArray());
                    byte[] bytes = digest.digest();
                    signatures.add(toHex(bytes));
                }
            }
            return signatures;
        } catch (Exception e) {
            return Collections.singletonList("android.hardware.location.gps");
        }
    }

}
