package com.ZALVATO.thumbnailmaker.activity;

class FinishOnErrorRunnable implements Runnable {
    final ThumbnailLoadCallback loadCallback;

    FinishOnErrorRunnable(ThumbnailLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Closes the screen only if no background was built; a failure after the bitmap exists
        // leaves it open.
        if (loadCallback.activity.renderedBitmap == null) {
            loadCallback.activity.finish();
        }
    }
}
