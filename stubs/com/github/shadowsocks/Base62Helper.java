/*
 * Stand-in for the Base62Helper that this program keeps in the Shadowsocks package: reads a Base62
 * text (digits, then A-Z, then a-z) as one big number and gives its bytes as UTF-8 text. Leading
 * '0's stand for leading zero bytes.
 */
package com.github.shadowsocks;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

public final class Base62Helper {
    public static final Companion Companion = new Companion();

    private static final String ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final BigInteger BASE = BigInteger.valueOf(62);

    private Base62Helper() {
    }

    public static final class Companion {
        private Companion() {
        }

        /** Throws IllegalArgumentException for a character outside the alphabet. */
        public String decode(String text) {
            BigInteger value = BigInteger.ZERO;
            int zeros = 0;
            boolean leading = true;
            for (char c : text.toCharArray()) {
                int digit = ALPHABET.indexOf(c);
                if (digit < 0) {
                    throw new IllegalArgumentException("Not a Base62 character: " + c);
                }
                if (leading && digit == 0) {
                    zeros++;
                } else {
                    leading = false;
                }
                value = value.multiply(BASE).add(BigInteger.valueOf(digit));
            }
            byte[] bytes = value.toByteArray();
            int skip = bytes.length > 1 && bytes[0] == 0 ? 1 : 0;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < zeros; i++) {
                out.write(0);
            }
            if (value.signum() > 0) {
                out.write(bytes, skip, bytes.length - skip);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
