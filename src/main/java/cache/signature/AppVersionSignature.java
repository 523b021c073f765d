/*
 * Provides a Glide cache key tied to the installed app's version code. The key is computed once
 * per package name and kept in a static concurrent map for the life of the process.
 */
package cache.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bumptech.glide.load.Key;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public abstract class AppVersionSignature {

    private static final ConcurrentMap<String, Key> signatureCache = new ConcurrentHashMap<>();

    private static PackageInfo getPackageInfo2(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0 /*flags*/);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
            return null;
        }
    }

    private static String getVersionString(PackageInfo packageInfo) {
        // If the package info cannot be read, a random UUID is used, so cache entries from an
        // earlier process will not match.
        return packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
    }

    /**
     * 获取版本签名
     */
    public static Key getSignature(Context context) {
        String packageName = context.getPackageName();
        ConcurrentMap<String, Key> cache = signatureCache;
        Key key = cache.get(packageName);
        if (key == null) {
            key = createSignature(context);
            // putIfAbsent settles a race: if another thread stored a key first, that key is
            // returned instead, so all callers share one key per package.
            Key toPut = cache.putIfAbsent(packageName, key);
            if (toPut != null) {
                key = toPut;
            }
        }

        return key;
    }

    private static Key createSignature(Context context) {
        final String versionName = getVersionString(getPackageInfo2(context));
        return new ObjectKey(versionName);
    }
}
