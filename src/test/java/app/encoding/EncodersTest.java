/*
 * Pins the output of two encoders. Ascii85Codec is checked against known text, round-tripped
 * through decode and made to reject a foreign character. CcittG4OutputStream is matched against
 * one hand-built code, then decoded by ImageIO after tiff wraps it in a minimal file.
 */
package app.encoding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.params.EncodeParams;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.Test;

public class EncodersTest {

    private static byte[] encode85(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new Ascii85Codec().encode(new ByteArrayInputStream(data), out, new EncodeParams());
        return out.toByteArray();
    }

    private static byte[] decode85(byte[] text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new Ascii85Codec().decode(new ByteArrayInputStream(text), out, new EncodeParams(), 0);
        return out.toByteArray();
    }

    @Test
    public void ascii85KnownOutput() throws IOException {
        // a zero group is 'z', "Man " is the classic "9jqo^", one left-over byte gives two chars
        byte[] in = {0, 0, 0, 0, 'M', 'a', 'n', ' ', 1};
        // The lone byte 01 is padded to 01 00 00 00 = 16777216. Dividing by 85^4 gives 0 ('!'),
        // the remainder divided by 85^3 gives 27 ('!'+27 = '<'), and only n+1 = 2 characters are
        // kept.
        assertEquals("z9jqo^!<~>\n", new String(encode85(in), StandardCharsets.US_ASCII));
    }

    @Test
    public void ascii85RoundTripAcrossLineBreaks() throws IOException {
        byte[] in = new byte[1003];
        new Random(7).nextBytes(in);
        // 1003 = 250×4 + 3, so the input ends in a partial group. The zeros at 100..103 start on a
        // 4-byte boundary and so become a 'z' inside the text.
        in[100] = in[101] = in[102] = in[103] = 0;
        byte[] encoded = encode85(in);
        String text = new String(encoded, StandardCharsets.US_ASCII);
        for (String line : text.split("\n")) {
            assertEquals(true, line.length() <= 72);
        }
        assertArrayEquals(in, decode85(encoded));
    }

    @Test(expected = IOException.class)
    public void ascii85RejectsForeignCharacters() throws IOException {
        // '{' lies outside Ascii85's '!'..'u' range and is not 'z', so decoding must throw
        // IOException.
        decode85("9jqo{~>".getBytes(StandardCharsets.US_ASCII));
    }

    private static byte[] g4(byte[] rows, int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CcittG4OutputStream g4 = new CcittG4OutputStream(out, width, height, 1);
        g4.write(rows);
        // close must come before reading the bytes out, because the expected output includes the
        // end-of-block codes.
        g4.close();
        return out.toByteArray();
    }

    @Test
    public void g4WhiteRowIsV0ThenEndOfBlock() throws IOException {
        // V0 "1", then two EOLs 000000000001, padded: 1000 0000 0000 1000 0000 0000 1000 0000
        assertArrayEquals(new byte[]{(byte) 0x80, 0x08, 0x00, (byte) 0x80}, g4(new byte[]{0}, 8, 1));
    }

    @Test
    public void g4DecodesToTheSameImage() throws IOException {
        // 203 is not a multiple of 8, so each row takes (203+7)/8 = 26 bytes and its last byte
        // carries 5 padding bits.
        int width = 203, height = 40, rowBytes = (width + 7) / 8;
        byte[] rows = new byte[rowBytes * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // long runs (makeup codes), a diagonal edge (vertical modes), stripes (pass modes)
                boolean black = (x > 10 && x < 180 && y > 5 && y < 30) ^ (x + y) % 37 < 3 ^ (y == 35 && x % 2 == 0);
                // Pixels are packed high bit first: x = 0 is bit 0x80 of the row's first byte, and
                // x = 9 is 0x40 of the second.
                if (black) rows[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
            }
        }
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(tiff(g4(rows, width, height), width, height)));
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean black = ((rows[y * rowBytes + x / 8] >> (7 - x % 8)) & 1) == 1;
                assertEquals("pixel " + x + "," + y, black, (image.getRGB(x, y) & 0xFFFFFF) == 0);
            }
        }
    }

    // A one-strip bilevel TIFF, compression 4 (T.6), WhiteIsZero, so a 1 sample is black.
    private static byte[] tiff(byte[] data, int width, int height) {
        int[][] tags = {{256, 4, width}, {257, 4, height}, {258, 3, 1}, {259, 3, 4}, {262, 3, 0},
                {273, 4, 8}, {277, 3, 1}, {278, 4, height}, {279, 4, data.length}};
        // The size adds up the 8-byte header, the strip, a 2-byte entry count, 12 bytes per tag
        // and a 4-byte zero next-IFD offset.
        ByteBuffer b = ByteBuffer.allocate(8 + data.length + 2 + tags.length * 12 + 4).order(ByteOrder.LITTLE_ENDIAN);
        // The strip sits at offset 8, matching tag 273, and the IFD follows it at 8 + data.length.
        b.put((byte) 'I').put((byte) 'I').putShort((short) 42).putInt(8 + data.length).put(data);
        b.putShort((short) tags.length);
        for (int[] t : tags) {
            b.putShort((short) t[0]).putShort((short) t[1]).putInt(1);
            // Each entry holds the tag, the type, a count of 1 and a 4-byte value. A SHORT (type
            // 3) fills the first two value bytes and the rest is zero.
            if (t[1] == 3) b.putShort((short) t[2]).putShort((short) 0); else b.putInt(t[2]);
        }
        b.putInt(0);
        return b.array();
    }
}
