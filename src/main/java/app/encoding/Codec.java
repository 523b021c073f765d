package app.encoding;

import app.params.EncodeParams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A stream filter of a PDF object: decode turns encoded bytes into plain ones, encode the reverse.
 */
abstract class Codec {
    public abstract CodecResult decode(InputStream in, OutputStream out, EncodeParams encodeParams, int index) throws IOException;

    protected abstract void encode(InputStream in, OutputStream out, EncodeParams encodeParams) throws IOException;
}
