/*
 * Applies a parsed template to ThumbnailMakerActivity on the UI thread. It sets the selected
 * overlay name, the overlay and blur seek bars and alphas, and the template adapter selection,
 * then clears the sticker view. When a rendered background exists, it posts
 * ThumbnailLayoutRunnable to size the canvas. It then loads the background resource and merges
 * text and image stickers into stickerMap by layer order. Finally it either dismisses the loading
 * dialog or hands the stickers to restoreServerStickers.
 */
package com.ZALVATO.thumbnailmaker.activity;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.sticker.ImageData;
import app.sticker.StickerData;

import model.CollageRecord;

/**
 * Runs on the UI thread. texts must hold StickerData and images ImageData, or the casts below
 * throw ClassCastException.
 */
class ThumbnailApplyRunnable implements Runnable {
    final ThumbnailLoadCallback loadCallback;
    final CollageRecord collage;
    final Bitmap bitmap;
    final ArrayList texts;
    final ArrayList images;

    ThumbnailApplyRunnable(ThumbnailLoadCallback loadCallback, CollageRecord collage, Bitmap bitmap, ArrayList texts, ArrayList images) {
        this.loadCallback = loadCallback;
        this.collage = collage;
        this.bitmap = bitmap;
        this.texts = texts;
        this.images = images;
    }

    @Override // java.lang.Runnable
    public void run() {
        loadCallback.activity.selectedTemplate = collage.getOverlayName();

        loadCallback.activity.overlayOpacitySeekBar.setProgress((float) collage.getOverlayValue());
        // Overlay and blur values are on a 0 to 255 scale mapped to a 0 to 1 alpha, so a saved
        // value of 128 gives about 0.502.
        loadCallback.activity.overlayImage.setAlpha(((float) collage.getOverlayValue()) / 255.0f);
        loadCallback.activity.templateAdapter.selectName(loadCallback.activity.selectedTemplate);

        loadCallback.activity.blurValueSeekBar.setProgress((float) collage.getBlurValue());
        loadCallback.activity.blurImage.setAlpha(((float) collage.getBlurValue()) / 255.0f);

        loadCallback.activity.stickerView.removeAllStickers();
        // post queues ThumbnailLayoutRunnable behind this run, so the loadBackgroundResource call
        // below still reads the canvas width and height from before the resize.
        if (loadCallback.activity.renderedBitmap != null) {
            loadCallback.activity.canvasLayout.post(new ThumbnailLayoutRunnable(this));
        }

        loadCallback.activity.loadBackgroundResource(loadCallback.activity.selectedTemplate, loadCallback.activity.canvasLayout.getWidth(), loadCallback.activity.canvasLayout.getHeight());

        // all stickers keyed by their layer order
        loadCallback.activity.stickerMap = new HashMap<>();

        // Entries sharing an order overwrite earlier ones; images are added last, so an ImageData
        // wins a tie.
        Iterator textIterator = texts.iterator();
        while (textIterator.hasNext()) {
            StickerData stickerData = (StickerData) textIterator.next();
            loadCallback.activity.stickerMap.put(stickerData.getOrder(), stickerData);
        }
        Iterator imageIterator = images.iterator();
        while (imageIterator.hasNext()) {
            ImageData imageData = (ImageData) imageIterator.next();
            loadCallback.activity.stickerMap.put(imageData.getOrder(), imageData);
        }
        // An empty map leaves nothing to restore, so the loading dialog is closed here directly.
        if (loadCallback.activity.stickerMap.size() == 0) {
            loadCallback.activity.loadingDialog.dismiss();
        } else {
            loadCallback.activity.restoreServerStickers();
        }
    }
}
