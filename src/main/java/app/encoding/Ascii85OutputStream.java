/*
 * Encodes bytes written to it as Ascii85 text. Every four bytes become five characters counted up
 * from '!', or a single 'z' when all four are zero, with a newline once 72 characters fill a line.
 * flush ends the block: it encodes any partial group and writes the ~> terminator and a newline,
 * then resets state so a later write starts a new block.
 */
package app.encoding;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

final class Ascii85OutputStream extends FilterOutputStream {
    private byte[] ascii = new byte[5];
    private byte[] binary = new byte[4];
    /**
     * Characters still allowed on the current line; when this reaches zero a newline is written
     * and the count goes back to lineLen.
     */
    private int columnsLeft = 72;
    private char eolChar = '~';
    /**
     * Stays true until a byte is written after the last flush, so a flush with no new data writes
     * no second terminator.
     */
    private boolean firstTime = true;
    private int lineLen = 72;
    private int pos = 0;

    Ascii85OutputStream(OutputStream outputStream) {
        super(outputStream);
    }

    // Turns the four buffered bytes into five base-85 digits; an all-zero group becomes 'z'.
    private void encode() {
        // Forms the big-endian 32-bit value of the group. binary[0] is not masked, so its sign
        // bits spread upward, and the final mask removes them.
        long value = ((((long) ((this.binary[0] << 8) | (this.binary[1] & 255))) << 16) | ((long) ((this.binary[2] & 255) << 8)) | ((long) (this.binary[3] & 255))) &  0xffffffffL;
        if (value == 0) {
            this.ascii[0] = (byte) 122;
            // The zero acts as an end marker, so write stops after the single 'z'.
            this.ascii[1] = (byte) 0;
            return;
        }
        // digit4 is the least significant base-85 digit, and ascii[0] gets value / 85^4. Bytes
        // 0,0,0,1 give value 1 and the characters !!!!".
        long digit4 = value % 85;
        long quotient = value / 85;
        long digit3 = quotient % 85;
        long quotient2 = quotient / 85;
        long digit2 = quotient2 % 85;
        quotient = quotient2 / 85;
        long digit0 = quotient / 85;
        this.ascii[0] = (byte) ((int) (33 + digit0));
        this.ascii[1] = (byte) ((int) ((quotient % 85) + 33));
        this.ascii[2] = (byte) ((int) (33 + digit2));
        this.ascii[3] = (byte) ((int) (33 + digit3));
        this.ascii[4] = (byte) ((int) (33 + digit4));
    }

    @Override
    public void close() throws IOException {
        try {
            flush();
            // FilterOutputStream.close calls flush again, which returns at once because firstTime
            // is true by then.
            super.close();
        } finally {
            // With the buffers nulled, any later write throws NullPointerException.
            this.ascii = null;
            this.binary = null;
        }
    }

    @Override
    public void flush() throws IOException {
        if (!this.firstTime) {
            int i;
            if (this.pos > 0) {
                for (i = this.pos; i < 4; i++) {
                    this.binary[i] = (byte) 0;
                }
                encode();
                // A partial group may not use 'z', so an all-zero padded group is spelled out as
                // five '!' digits instead.
                if (this.ascii[0] == (byte) 122) {
                    for (i = 0; i < 5; i++) {
                        this.ascii[i] = (byte) 33;
                    }
                }
                // n leftover bytes produce n + 1 characters, so one zero byte becomes the two
                // characters !!.
                for (i = 0; i < this.pos + 1; i++) {
                    this.out.write(this.ascii[i]);
                    this.columnsLeft--;
                    if (this.columnsLeft == 0) {
                        this.out.write(10);
                        this.columnsLeft = this.lineLen;
                    }
                }
            }
            this.columnsLeft--;
            if (this.columnsLeft == 0) {
                this.out.write(10);
            }
            this.out.write(this.eolChar);
            this.out.write(62);
            this.out.write(10);
            this.pos = 0;
            this.columnsLeft = this.lineLen;
            this.firstTime = true;
            super.flush();
        }
    }

    @Override
    public void write(int i) throws IOException {
        this.firstTime = false;
        byte[] buffer = this.binary;
        int index = this.pos;
        this.pos = index + 1;
        buffer[index] = (byte) i;
        if (this.pos >= 4) {
            encode();
            for (index = 0; index < 5 && this.ascii[index] != (byte) 0; index++) {
                this.out.write(this.ascii[index]);
                this.columnsLeft--;
                if (this.columnsLeft == 0) {
                    this.out.write(10);
                    this.columnsLeft = this.lineLen;
                }
            }
            this.pos = 0;
        }
    }
}
