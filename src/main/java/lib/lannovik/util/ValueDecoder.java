/*
 * Converts between text and the Base64 form of its UTF-8 bytes. encode followed by toKeyString
 * gives the stored form, and decode (or decrypt) gives the bytes back for the caller to turn into
 * text.
 */
package lib.lannovik.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Reads and writes the encoded item columns of the content database (items.key, items.display,
 * items.content_data). The stored form is Base64 of the UTF-8 text, with no line breaks.
 */
public class ValueDecoder {

    /** The UTF-8 bytes of a text, ready for toKeyString. */
    public byte[] encode(String value) {
        return value.getBytes(StandardCharsets.UTF_8);
    }

    /** The stored form of encoded bytes, as items.key holds it. */
    public static String toKeyString(byte[] encoded) {
        // NO_WRAP keeps the output on one line. For example, "ab" (bytes 0x61 0x62) becomes
        // "YWI=", so a key built here can be compared with the stored column as one whole string.
        return Base64.encodeToString(encoded, Base64.NO_WRAP);
    }

    /** The UTF-8 bytes of a stored value. */
    public byte[] decode(String stored) {
        // Throws IllegalArgumentException when the input is not valid Base64.
        return Base64.decode(stored, Base64.NO_WRAP);
    }

    /** Same as decode; the content_data readers call it by this name. */
    public byte[] decrypt(String stored) {
        return decode(stored);
    }
}
