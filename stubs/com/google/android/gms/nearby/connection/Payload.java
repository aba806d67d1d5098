/* Stand-in for Google Nearby Connections' Payload: a message of bytes. */
package com.google.android.gms.nearby.connection;

public final class Payload {
    private final byte[] bytes;

    private Payload(byte[] bytes) {
        this.bytes = bytes;
    }

    public static Payload fromBytes(byte[] bytes) {
        return new Payload(bytes);
    }

    public int getType() {
        return Type.BYTES;
    }

    public byte[] asBytes() {
        return bytes;
    }

    public @interface Type {
        int BYTES = 1;
    }
}
