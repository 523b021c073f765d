/*
 * Adapts the Ascii85 stream classes to the Codec interface. Decoding pulls bytes through an
 * Ascii85InputStream into out. Encoding pushes bytes through an Ascii85OutputStream, whose close
 * writes the last group and the terminator.
 */
package app.encoding;

import app.params.EncodeParams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.io.StreamUtils;

final class Ascii85Codec extends Codec {
    @Override
    public CodecResult decode(InputStream in, OutputStream out, EncodeParams encodeParams, int index) throws IOException {
        Ascii85InputStream ascii85InputStream = null;
        try {
            ascii85InputStream = new Ascii85InputStream(in);
            StreamUtils.copy(ascii85InputStream, out);
            out.flush();
        } finally {
            StreamUtils.closeQuietly(ascii85InputStream);
        }
        return new CodecResult(encodeParams);
    }

    @Override
    protected void encode(InputStream in, OutputStream out, EncodeParams encodeParams) throws IOException {
        Ascii85OutputStream ascii85OutputStream = new Ascii85OutputStream(out);
        StreamUtils.copy(in, ascii85OutputStream);
        ascii85OutputStream.close();
        out.flush();
    }
}
