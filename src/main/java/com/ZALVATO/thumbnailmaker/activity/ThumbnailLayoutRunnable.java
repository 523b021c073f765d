/*
 * Resizes the canvas layout to the rendered background's pixel size, shows that bitmap in the
 * background view and the blurred copy in the blur view, then sets up the watermark.
 * ThumbnailApplyRunnable posts it only after seeing a non-null renderedBitmap, and the field is
 * read again when this runs.
 */
package com.ZALVATO.thumbnailmaker.activity;

class ThumbnailLayoutRunnable implements Runnable {
    final ThumbnailApplyRunnable applyRunnable;

    ThumbnailLayoutRunnable(ThumbnailApplyRunnable applyRunnable) {
        this.applyRunnable = applyRunnable;
    }

    @Override // java.lang.Runnable
    public void run() {
        applyRunnable.loadCallback.activity.canvasLayout.getLayoutParams().width = applyRunnable.loadCallback.activity.renderedBitmap.getWidth();
        applyRunnable.loadCallback.activity.canvasLayout.getLayoutParams().height = applyRunnable.loadCallback.activity.renderedBitmap.getHeight();
        applyRunnable.loadCallback.activity.canvasLayout.postInvalidate();
        applyRunnable.loadCallback.activity.canvasLayout.requestLayout();
        applyRunnable.loadCallback.activity.backgroundImage.setImageBitmap(applyRunnable.loadCallback.activity.renderedBitmap);
        applyRunnable.loadCallback.activity.blurImage.setImageBitmap(applyRunnable.bitmap);
        applyRunnable.loadCallback.activity.setupWatermark();
    }
}
