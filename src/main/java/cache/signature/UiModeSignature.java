/*
 * Extends the app-version key with the night-mode bits of the current configuration, so cached
 * images differ between light and dark themes and stop matching once the version code changes. The
 * digest takes the base key first, then the mode as four big-endian bytes; for example,
 * UI_MODE_NIGHT_YES (0x20) adds 00 00 00 20.
 */
package cache.signature;

import com.bumptech.glide.util.Util;

import android.content.Context;
import android.content.res.Configuration;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 缓存签名
 */
public final class UiModeSignature implements Key {

    private final Key key;
    private final int uiMode;

    private UiModeSignature(int uiMode, Key key) {
        this.uiMode = uiMode;
        this.key = key;
    }

    public static Key obtain(Context context) {
        final Key baseKey = AppVersionSignature.getSignature(context);
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new UiModeSignature(nightMode, baseKey);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
        key.updateDiskCacheKey(digest);
        digest.update(ByteBuffer.allocate(4).putInt(uiMode).array());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UiModeSignature) {
            UiModeSignature other = (UiModeSignature) o;
            // Both parts must match, so a theme switch alone yields a different key.
            return uiMode == other.uiMode && key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(key, uiMode);
    }
}
