package com.ZALVATO.thumbnailmaker.activity;

/**
 * Posted by ThumbnailApplyRunnable onto editorLayout, so it runs only after that runnable has
 * returned.
 */
class ThumbnailLayoutRunnable implements Runnable {
    final ThumbnailApplyRunnable applyRunnable;

    ThumbnailLayoutRunnable(ThumbnailApplyRunnable applyRunnable) {
        this.applyRunnable = applyRunnable;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Sizes the editor to the background bitmap's pixel dimensions. Changing LayoutParams
        // fields alone does not relayout the view, hence requestLayout below.
        applyRunnable.loadCallback.activity.editorLayout.getLayoutParams().width = applyRunnable.loadCallback.activity.backgroundBitmap.getWidth();
        applyRunnable.loadCallback.activity.editorLayout.getLayoutParams().height = applyRunnable.loadCallback.activity.backgroundBitmap.getHeight();
        applyRunnable.loadCallback.activity.editorLayout.postInvalidate();
        applyRunnable.loadCallback.activity.editorLayout.requestLayout();
        applyRunnable.loadCallback.activity.backgroundImageView.setImageBitmap(applyRunnable.loadCallback.activity.backgroundBitmap);
        applyRunnable.loadCallback.activity.blurImageView.setImageBitmap(applyRunnable.bitmap);
        applyRunnable.loadCallback.activity.refreshEditor();
    }
}
