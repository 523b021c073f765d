package app.encoding;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes ASCII base-85: five characters '!'..'u' give four bytes, 'z' gives four zero bytes,
 * white space is skipped and "~>" ends the data. A last group of n characters (2..4) gives n-1
 * bytes.
 */
final class Ascii85InputStream extends FilterInputStream {
    private final byte[] decoded = new byte[4];
    private int count = 0;
    private int index = 0;
    private boolean eof = false;

    Ascii85InputStream(InputStream in) {
        super(in);
    }

    @Override
    public int read() throws IOException {
        if (index >= count) {
            if (eof || !fill()) {
                return -1;
            }
        }
        return decoded[index++] & 255;
    }

    // Decodes the next group into decoded; false at the end of the data.
    private boolean fill() throws IOException {
        index = 0;
        count = 0;
        long value = 0;
        int chars = 0;
        while (chars < 5) {
            int c = in.read();
            if (c == -1 || c == '~') {
                eof = true;
                break;
            }
            if (c == ' ' || c == '\n' || c == '\r' || c == '\t' || c == '\f' || c == 0) {
                continue;
            }
            if (c == 'z' && chars == 0) {
                count = 4;
                for (int i = 0; i < 4; i++) decoded[i] = 0;
                return true;
            }
            if (c < '!' || c > 'u') {
                throw new IOException("Invalid ASCII85 character: " + (char) c);
            }
            value = value * 85 + (c - '!');
            chars++;
        }
        if (chars == 0) {
            return false;
        }
        if (chars == 1) {
            throw new IOException("Invalid ASCII85 final group of one character");
        }
        // A short group is padded with 'u' (84), then only chars - 1 bytes are kept.
        for (int i = chars; i < 5; i++) {
            value = value * 85 + 84;
        }
        count = chars - 1;
        for (int i = 0; i < count; i++) {
            decoded[i] = (byte) (value >>> (24 - 8 * i));
        }
        return true;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (len == 0) return 0;
        int n = 0;
        while (n < len) {
            int c = read();
            if (c == -1) break;
            b[off + n++] = (byte) c;
        }
        return n == 0 ? -1 : n;
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = 0;
        while (skipped < n && read() != -1) skipped++;
        return skipped;
    }

    @Override
    public int available() {
        return count - index;
    }

    @Override
    public boolean markSupported() {
        return false;
    }
}
