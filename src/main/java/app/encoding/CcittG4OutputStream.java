/*
 * Compresses a bilevel image with two-dimensional run coding. Bytes arrive through write as packed
 * rows of width pixels, a set bit being black, and each full row is turned into a list of color
 * change positions. The row is then coded against the previous row's changes using pass,
 * horizontal and vertical modes; the first row has an empty reference. Codes are packed into bytes
 * in fillOrder, and after the height-th row two EOL codes go out and the last partial byte is
 * flushed.
 */
package app.encoding;

import java.io.IOException;
import java.io.OutputStream;

final class CcittG4OutputStream extends OutputStream {
    private static final CodeWord[] blackMakeupCodes = new CodeWord[40];
    private static final CodeWord[] blackTerminalCodes = new CodeWord[64];
    private static final CodeWord[] whiteMakeupCodes = new CodeWord[40];
    private static final CodeWord[] whiteTerminalCodes = new CodeWord[64];
    /**
     * Change counts and arrays for the current and reference rows. finishRow swaps the arrays so
     * that each row becomes the next row's reference.
     */
    private int changeCount = 0;
    private int[] curChanges;
    private byte currentByte = (byte) 0;
    private byte bitCount = (byte) 0;
    private final int fillOrder;
    private final int height;
    private int refChangeCount = 0;
    private int[] refChanges;
    private final int rowByteCount;
    private final byte[] rowBuffer;
    private int rowBytePos = 0;
    private int rowCount = 0;
    private final OutputStream out;
    private final int width;

    private static class CodeWord {
        final int code;
        final int length;

        private CodeWord(int code, int length) {
            this.code = code;
            this.length = length;
        }
    }

    static {
        int i;
        for (i = 0; i < CcittTables.whiteCodes.length; i++) {
            // Row i of the white tables holds codes of i + 4 bits, so row 0 holds 4-bit codes;
            // black rows start at 2 bits.
            int codeLength = i + 4;
            for (int j = 0; j < CcittTables.whiteCodes[i].length; j++) {
                int run = CcittTables.whiteRuns[i][j];
                int code = CcittTables.whiteCodes[i][j];
                if (run < 64) {
                    whiteTerminalCodes[run] = new CodeWord(code, codeLength);
                } else {
                    // Makeup runs are multiples of 64 and are stored at run / 64 - 1, so a run of
                    // 128 lands at index 1.
                    whiteMakeupCodes[(run / 64) - 1] = new CodeWord(code, codeLength);
                }
            }
        }
        for (i = 0; i < CcittTables.blackCodes.length; i++) {
            int codeLength = i + 2;
            for (int j = 0; j < CcittTables.blackCodes[i].length; j++) {
                int run = CcittTables.blackRuns[i][j];
                int code = CcittTables.blackCodes[i][j];
                if (run < 64) {
                    blackTerminalCodes[run] = new CodeWord(code, codeLength);
                } else {
                    blackMakeupCodes[(run / 64) - 1] = new CodeWord(code, codeLength);
                }
            }
        }
    }

    CcittG4OutputStream(OutputStream out, int width, int height, int fillOrder) {
        this.out = out;
        this.width = width;
        this.height = height;
        this.fillOrder = fillOrder;
        this.refChanges = new int[width];
        this.curChanges = new int[width];
        this.rowByteCount = (width + 7) / 8;
        this.rowBuffer = new byte[this.rowByteCount];
    }

    private void writeBits(int bits, int length) throws IOException {
        for (int i = 0; i < length; i++) {
            // Bits are taken from the most significant end of the code. With fillOrder 1 they fill
            // a byte from bit 7 down, otherwise from bit 0 up. For example, writeBits(1, 4) on an
            // empty buffer with fillOrder 1 puts its one set bit at bit 4, giving 0x10.
            boolean bit = ((bits >> ((length - i) - 1)) & 1) == 1;
            if (this.fillOrder == 1) {
                byte currentByte = this.currentByte;
                byte mask = bit ? (byte) (1 << (7 - (this.bitCount % 8))) : (byte) 0;
                this.currentByte = (byte) (mask | currentByte);
            } else {
                byte currentByte = this.currentByte;
                byte mask = bit ? (byte) (1 << (this.bitCount % 8)) : (byte) 0;
                this.currentByte = (byte) (mask | currentByte);
            }
            byte nextCount = (byte) (this.bitCount + 1);
            this.bitCount = nextCount;
            if (nextCount == (byte) 8) {
                this.out.write(this.currentByte);
                resetBitBuffer();
            }
        }
    }

    private void writeEol() throws IOException {
        // Eleven zero bits followed by a one.
        writeBits(1, 12);
    }

    private void writeRun(int runLength, boolean white) throws IOException {
        CodeWord[] makups;
        CodeWord[] terminal;
        int makupCount = runLength / 64;
        int terminalCode = runLength % 64;
        if (white) {
            makups = whiteMakeupCodes;
        } else {
            makups = blackMakeupCodes;
        }
        int j = makupCount;
        // Forty or more makeups write the last table entry, worth 40 * 64 = 2560 pixels, and
        // subtract 40. Any remainder uses one makeup at index count - 1. A run of 200 writes the
        // 192 makeup (index 2) then terminal 8, and 2600 writes the 2560 makeup then terminal 40.
        while (j > 0) {
            if (j >= makups.length) {
                writeBits(makups[makups.length - 1].code, makups[makups.length - 1].length);
                j -= makups.length;
            } else {
                j--;
                writeBits(makups[j].code, makups[j].length);
                j = 0;
            }
        }
        if (white) {
            terminal = whiteTerminalCodes;
        } else {
            terminal = blackTerminalCodes;
        }
        writeBits(terminal[terminalCode].code, terminal[terminalCode].length);
    }

    private void resetBitBuffer() {
        this.currentByte = (byte) 0;
        this.bitCount = (byte) 0;
    }

    private void encodeRowModes() throws IOException {
        int a0 = 0;
        boolean white = true;
        // a0 is the coding position and white is the color of the run starting there. Every mode
        // moves a0 forward, and the loop ends once a0 reaches width.
        while (a0 < this.width) {
            int[] a1 = findA1(a0, white);
            int[] b1 = findB1(a0, white);
            int dist = a1[0] - b1[0];
            // Pass mode applies when the reference pair ends before a1: code 0001 moves a0 to
            // b1[1] without changing color.
            if (a1[0] > b1[1]) {
                writeBits(1, 4);
                a0 = b1[1];
            } else if (dist > 3 || dist < -3) {
                // Horizontal mode writes code 001, then the run up to a1 in the current color and
                // the next run in the other color. Two runs leave the color unchanged.
                writeBits(1, 3);
                writeRun(a1[0] - a0, white);
                writeRun(a1[1] - a1[0], !white);
                a0 = a1[1];
            } else {
                switch (dist) {
                    case -3:
                        writeBits(2, 7);
                        break;
                    case -2:
                        writeBits(2, 6);
                        break;
                    case -1:
                        writeBits(2, 3);
                        break;
                    case 0:
                        writeBits(1, 1);
                        break;
                    case 1:
                        writeBits(3, 3);
                        break;
                    case 2:
                        writeBits(3, 6);
                        break;
                    case 3:
                        writeBits(3, 7);
                        break;
                }
                // Vertical mode flips the color and moves a0 to b1[0] + dist, which equals a1[0].
                // dist -1 was written as 010 and dist 0 as 1.
                white = !white;
                a0 = b1[0] + dist;
            }
        }
    }

    private void finishRow() throws IOException {
        this.rowCount++;
        int[] temp = this.refChanges;
        this.refChanges = this.curChanges;
        this.curChanges = temp;
        this.refChangeCount = this.changeCount;
        this.changeCount = 0;
        boolean color = true;
        // Pixels are read from the high bit of each byte down regardless of fillOrder, and bits
        // past width in the last byte are ignored. A change is recorded whenever a pixel leaves
        // the current color, starting from white as 0. For example, byte 00111000 with width 8
        // gives changes at 2 and 5.
        for (int i = 0; i < this.width; i++) {
            int bytePos = i / 8;
            int bitPos = i % 8;
            boolean bit = ((this.rowBuffer[bytePos] >> (7 - bitPos)) & 1) == 1;
            if (bit == color) {
                int[] changes = this.curChanges;
                int index = this.changeCount;
                this.changeCount = index + 1;
                changes[index] = i;
                color = !color;
            }
        }
        encodeRow();
        // Only the height-th row triggers the EOLs and the flush of the partial byte; close and
        // flush only delegate to out.
        if (this.rowCount == this.height) {
            writeEol();
            writeEol();
            flushBits();
        }
    }

    private void encodeRow() throws IOException {
        encodeRowModes();
    }

    private void flushBits() throws IOException {
        if (this.bitCount != (byte) 0) {
            this.out.write(this.currentByte);
        }
        resetBitBuffer();
    }

    // First change in the current row after a0, and the change following it.
    private int[] findA1(int a0, boolean white) {
        int[] ret = new int[]{this.width, this.width};
        for (int i = 0; i < this.changeCount; i++) {
            // When a0 is 0 and white, a change at pixel 0 is accepted, so a row that starts black
            // is still coded. If no change follows a0, both results stay at width.
            if (a0 < this.curChanges[i] || (a0 == 0 && white)) {
                ret[0] = this.curChanges[i];
                if (i + 1 < this.changeCount) {
                    ret[1] = this.curChanges[i + 1];
                }
                break;
            }
        }
        return ret;
    }

    // First change of the opposite color in the reference row after a0, and the change following it.
    private int[] findB1(int a0, boolean white) {
        int[] ret = new int[]{this.width, this.width};
        // Reference changes alternate colors, with white-to-black changes at even indices.
        // Starting at 0 or 1 and stepping by 2 keeps only changes to the color opposite the
        // current one.
        int i = !white ? 1 : 0;
        while (i < this.refChangeCount) {
            if (this.refChanges[i] > a0 || (a0 == 0 && i == 0)) {
                ret[0] = this.refChanges[i];
                if (i + 1 < this.refChangeCount) {
                    ret[1] = this.refChanges[i + 1];
                }
                break;
            }
            i += 2;
        }
        return ret;
    }

    @Override
    public void close() throws IOException {
        this.out.close();
    }

    @Override
    public void flush() throws IOException {
        this.out.flush();
    }

    @Override
    public void write(int byteValue) throws IOException {
        byte[] buffer = this.rowBuffer;
        int index = this.rowBytePos;
        this.rowBytePos = index + 1;
        buffer[index] = (byte) byteValue;
        // Once rowByteCount bytes have arrived the row is coded, and the byte position resets only
        // after finishRow returns.
        if (this.rowBytePos == this.rowByteCount) {
            finishRow();
            this.rowBytePos = 0;
        }
    }
}
