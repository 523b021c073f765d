package com.ZALVATO.thumbnailmaker.activity;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.sticker.ImageData;
import app.sticker.StickerData;

import model.CollageRecord;

/**
 * Runs on the UI thread. stickers must hold StickerData and texts ImageData, or the casts below
 * throw ClassCastException.
 */
class ThumbnailApplyRunnable implements Runnable {
    final ThumbnailLoadCallback loadCallback;
    final CollageRecord collage;
    final Bitmap bitmap;
    final ArrayList stickers;
    final ArrayList texts;

    ThumbnailApplyRunnable(ThumbnailLoadCallback loadCallback, CollageRecord collage, Bitmap bitmap, ArrayList stickers, ArrayList texts) {
        this.loadCallback = loadCallback;
        this.collage = collage;
        this.bitmap = bitmap;
        this.stickers = stickers;
        this.texts = texts;
    }

    @Override // java.lang.Runnable
    public void run() {
        loadCallback.activity.selectedTemplate = collage.getOverlayName();

        loadCallback.activity.overlayOpacitySeekBar.setProgress((float) collage.getOverlayValue());
        // Maps the stored 0..255 value to view alpha 0..1; 128 gives about 0.5.
        loadCallback.activity.overlayImage.setAlpha(((float) collage.getOverlayValue()) / 255.0f);
        loadCallback.activity.templateAdapter.selectName(loadCallback.activity.selectedTemplate);

        loadCallback.activity.blurValueSeekBar.setProgress((float) collage.getBlurValue());
        loadCallback.activity.blurImage.setAlpha(((float) collage.getBlurValue()) / 255.0f);

        loadCallback.activity.stickerView.removeAllStickers();
        if (loadCallback.activity.renderedBitmap != null) {
            // Queued rather than run now, so applyOverlay below still sees the editor's size from
            // before this resize.
            loadCallback.activity.canvasLayout.post(new ThumbnailLayoutRunnable(this));
        }

        loadCallback.activity.loadBackgroundResource(loadCallback.activity.selectedTemplate, loadCallback.activity.canvasLayout.getWidth(), loadCallback.activity.canvasLayout.getHeight());

        // all stickers keyed by their layer order
        loadCallback.activity.stickerMap = new HashMap<>();

        // Entries sharing an order overwrite earlier ones; texts are added last, so an ImageData
        // wins a tie.
        Iterator stickerIterator = stickers.iterator();
        while (stickerIterator.hasNext()) {
            StickerData stickerData = (StickerData) stickerIterator.next();
            loadCallback.activity.stickerMap.put(stickerData.getOrder(), stickerData);
        }
        Iterator textIterator = texts.iterator();
        while (textIterator.hasNext()) {
            ImageData imageData = (ImageData) textIterator.next();
            loadCallback.activity.stickerMap.put(imageData.getOrder(), imageData);
        }
        // With nothing to add, the progress dialog is dismissed here; otherwise this method leaves
        // it showing.
        if (loadCallback.activity.stickerMap.size() == 0) {
            loadCallback.activity.loadingDialog.dismiss();
        } else {
            loadCallback.activity.restoreServerStickers();
        }
    }
}
