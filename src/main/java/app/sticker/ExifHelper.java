package app.sticker;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * Reads the EXIF orientation of a JPEG file as clockwise degrees, so a decoded photo can be
 * turned upright (StickerUtils.decodeFileScaled, MediaUtils.decodeScaledBitmap).
 */
public final class ExifHelper {

    private ExifHelper() {
    }

    /**
     * 90, 180 or 270 for the rotating orientations; 0 for normal, unknown, missing or unreadable.
     */
    public static int getExifRotation(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
