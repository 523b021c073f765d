/*
 * Finds an image's orientation or type by running a list of header parsers in order and returning
 * the first answer that is not unknown. Each public method wraps its source (a descriptor
 * rewinder, an InputStream or a ByteBuffer) in a callback that applies one parser to it.
 * runOrientationParsers or runTypeParsers then loops over the list with that callback. Stream
 * sources are reset after each parser, and descriptor sources get a fresh stream per parser, so
 * each parser starts from the same point. A null stream or buffer, or an empty parser list, yields
 * the unknown value.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import pool.ByteArrayPool;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import stream.MarkableInputStream;

/**
 * Holds only static helpers and is never meant to be instantiated.
 */
public abstract class ImageHeaderParserUtils {
  /** See {@link ImageHeaderParser#getOrientation(InputStream, ByteArrayPool)}. */
  public static int getOrientation(
      List<ImageHeaderParser> parsers,
      final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder,
      final ByteArrayPool byteArrayPool)
      throws IOException {
    // Each parser gets its own MarkableInputStream over a new FileInputStream on the descriptor
    // from a()'s result, so no mark or reset is needed between parsers.
    return runOrientationParsers(
        parsers,
        new ParserIntCallback() {
          @Override
          public int parse(ImageHeaderParser parser) throws IOException {
            InputStream is = null;
            try {
              is =
                      new MarkableInputStream(
                              new FileInputStream(parcelFileDescriptorRewinder.a().getFileDescriptor()),
                              byteArrayPool);

              return parser.getOrientation(is, byteArrayPool);
            } finally {
              // Closing in finally releases the stream even when the parser throws. A close
              // failure is swallowed so it cannot replace the parser's result or exception.
              if (is != null) {
                try {
                  is.close();
                } catch (IOException ignored) {
                  // Do nothing.
                }
              }
              // a() is called again after every parser, whether it returned or threw, before the
              // loop moves to the next parser.
              parcelFileDescriptorRewinder.a();
            }
          }
        });
  }

  /** See {@link ImageHeaderParser#getOrientation(InputStream, ByteArrayPool)}. */
  public static int getOrientation(List<ImageHeaderParser> parsers, InputStream is, final ByteArrayPool byteArrayPool)
      throws IOException {
    // A null stream returns at once without consulting any parser.
    if (is == null) {
      return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }

    // Wrapping guarantees mark and reset are available. Streams that already support marking are
    // used as they are.
    if (!is.markSupported()) {
      is = new MarkableInputStream(is, byteArrayPool);
    }

    final InputStream finalIs = is;
    // The mark is set once, at the stream's current position, before the first parser. By the
    // InputStream contract, reset is only guaranteed if a parser reads no more than this limit.
    finalIs.mark(5242880);
    return runOrientationParsers(
        parsers,
        new ParserIntCallback() {
          @Override
          public int parse(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(finalIs, byteArrayPool);
            } finally {
              // Resetting in finally, even on an exception, returns the stream to the mark. Each
              // later parser, and the caller afterwards, then sees the header from the same
              // position.
              finalIs.reset();
            }
          }
        });
  }

  /**
   * The first result that is not unknown wins. With parsers [A, B], where A returns
   * UNKNOWN_ORIENTATION and B returns 6, the result is 6, and any parser after B never runs. An
   * exception from a parser stops the loop and propagates.
   */
  private static int runOrientationParsers(
      List<ImageHeaderParser> parsers, ParserIntCallback callback) throws IOException {
    //noinspection ForLoopReplaceableByForEach
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      int result = callback.parse(parser);
      if (result != ImageHeaderParser.UNKNOWN_ORIENTATION) {
        return result;
      }
    }
    return ImageHeaderParser.UNKNOWN_ORIENTATION;
  }

  /** See {@link ImageHeaderParser#getType(InputStream)}. */
  public static ImageType getType(
      List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder,
      final ByteArrayPool byteArrayPool)
      throws IOException {
    return runTypeParsers(
        parsers,
        new ParserTypeCallback() {
          @Override
          public ImageType parseType(ImageHeaderParser parser) throws IOException {
            InputStream is = null;
            try {
              is =
                      new MarkableInputStream(
                              new FileInputStream(parcelFileDescriptorRewinder.a().getFileDescriptor()),
                              byteArrayPool);

              return parser.getType(is);
            } finally {
              if (is != null) {
                try {
                  is.close();
                } catch (IOException ignored) {
                  // Do nothing.
                }
              }
              parcelFileDescriptorRewinder.a();
            }
          }
        });
  }

  /** See {@link ImageHeaderParser#getType(InputStream)}. */
  public static ImageType getType(List<ImageHeaderParser> parsers, InputStream is, final ByteArrayPool byteArrayPool)
      throws IOException {
    if (is == null) {
      return ImageType.UNKNOWN;
    }

    if (!is.markSupported()) {
      is = new MarkableInputStream(is, byteArrayPool);
    }

    final InputStream finalIs = is;
    finalIs.mark(5242880);
    return runTypeParsers(
        parsers,
        new ParserTypeCallback() {
          @Override
          public ImageType parseType(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getType(finalIs);
            } finally {
              finalIs.reset();
            }
          }
        });
  }

  /** See {@link ImageHeaderParser#getType(ByteBuffer)}. */
  public static ImageType getType(List<ImageHeaderParser> parsers, final ByteBuffer byteBuffer)
      throws IOException {
    if (byteBuffer == null) {
      return ImageType.UNKNOWN;
    }

    // The same buffer goes to every parser, and its position is not rewound here between parsers.
    return runTypeParsers(
        parsers,
        new ParserTypeCallback() {
          @Override
          public ImageType parseType(ImageHeaderParser parser) throws IOException {
            return parser.getType(byteBuffer);
          }
        });
  }

  /**
   * Mirrors runOrientationParsers for ImageType, stopping at the first result other than
   * ImageType.UNKNOWN.
   */
  private static ImageType runTypeParsers(
      List<ImageHeaderParser> parsers, ParserTypeCallback callback) throws IOException {
    //noinspection ForLoopReplaceableByForEach
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      ImageType result = callback.parseType(parser);
      if (result != ImageType.UNKNOWN) {
        return result;
      }
    }
    return ImageType.UNKNOWN;
  }

  /**
   * Applies one parser to a source captured by the caller's anonymous class, so a single loop can
   * serve every kind of source.
   */
  private interface ParserIntCallback {
    public int parse(ImageHeaderParser parser) throws IOException;
  }

  private interface ParserTypeCallback {
    public ImageType parseType(ImageHeaderParser parser) throws IOException;
  }
}
