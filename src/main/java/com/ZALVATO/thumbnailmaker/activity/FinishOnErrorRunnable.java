/*
 * Shows a short error toast and finishes the activity, but only when no background bitmap has been
 * rendered yet; once renderedBitmap is set, running it does nothing.
 */
package com.ZALVATO.thumbnailmaker.activity;

import android.widget.Toast;

import com.ZALVATO.thumbnailmaker.StringRes;

class FinishOnErrorRunnable implements Runnable {
    final ThumbnailLoadCallback loadCallback;

    FinishOnErrorRunnable(ThumbnailLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (loadCallback.activity.renderedBitmap == null) {
            Toast.makeText(loadCallback.activity, loadCallback.activity.getString(StringRes.something_went_wrong), Toast.LENGTH_SHORT).show();
            loadCallback.activity.finish();
        }
    }
}
