package app.params;

/**
 * Parameters of a stream filter (a PDF DecodeParms dictionary); the codecs only pass them along
 * and read none.
 */
public final class EncodeParams {
}
