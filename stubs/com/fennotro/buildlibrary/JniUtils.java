// Stand-in for com.fennotro.buildlibrary.JniUtils, a native library (not available) that hid the app's asset art.
// It decodes nothing: it hands back the bytes it reads or is given unchanged (the project ships plain placeholder
// art), and it keeps the "a file pick is under way" flag the app-open ad checks.
package com.fennotro.buildlibrary;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class JniUtils {
    public static boolean isSelectingFile = false;

    public static void setIsSelectingFile(boolean selectingFile) {
        isSelectingFile = selectingFile;
    }

    /** The bytes of the asset at path (or of the file, for an absolute path) as they are; none when unreadable. */
    public static byte[] decryptResourceJNI(Context context, String path) {
        try (InputStream in = path.startsWith("/") ? new FileInputStream(new File(path)) : context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return new byte[0];
        }
    }

    /** The given bytes, unchanged. */
    public static byte[] encodeBytesArrayJNI(byte[] bytes) {
        return bytes;
    }
}
