package app.encoding;

import app.params.EncodeParams;

/**
 * What a decode leaves besides the bytes: the parameters the stream was decoded with.
 */
final class CodecResult {
    private final EncodeParams params;

    CodecResult(EncodeParams params) {
        this.params = params;
    }

    EncodeParams getParams() {
        return params;
    }
}
