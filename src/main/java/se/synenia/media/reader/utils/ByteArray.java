package se.synenia.media.reader.utils;

import java.io.ByteArrayOutputStream;

/**
 * A growable byte buffer.
 */
public class ByteArray {

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    /**
     * Appends the first length bytes of buffer.
     */
    public void add(byte[] buffer, int length) {
        bytes.write(buffer, 0, length);
    }

    public byte[] getBytes() {
        return bytes.toByteArray();
    }
}
