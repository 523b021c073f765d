/*
 * Shows a scaled render of a PDF file's first page as this image view's picture, opening the
 * document in setSource and rendering it off the main thread with an AsyncTask. loadState records
 * progress: onPreExecute sets ISRUNNING, showBitmap sets COMPLETE and closes the document, and
 * detaching mid-render sets CANCELLED. startRender and onAttachedToWindow start a task only when
 * the state is neither ISRUNNING nor COMPLETE, so setSource must run first to load the document
 * and reset the state. A failed render shows the ic_loaderror drawable instead.
 */
package com.ZALVATO.thumbnailmaker.utility;

import util.PdfRenderState;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.sticker.StickerUtils;

import com.ZALVATO.thumbnailmaker.DrawableIds;

import java.io.File;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.ImageType;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

public class DynamicPdfView extends AppCompatImageView {
    /**
     * The current task; onCancelled compares itself with this field to tell a replaced task from
     * the current one.
     */
    private RenderTask loadTask;
    private Context context;
    private int pageWidth;
    private int pageHeight;
    private String pdfPath = "";
    private PdfRenderState loadState;

    /**
     * Open from a successful setSource until a render completes or another source is set, then
     * closed and nulled by closeDocument.
     */
    PDDocument document = null;

    public DynamicPdfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadState = PdfRenderState.INITIALIZED;
        loadTask = new DynamicPdfView.RenderTask();
    }

    /**
     * If opening fails, the error is only printed and document is left null.
     */
    public void setSource(Context context, int pageWidth, int pageHeight, String pdfPath) {
        this.context = context;
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
        this.pdfPath = pdfPath;
        // Stops the task started for the previous source before that source's document is closed.
        if (loadTask != null) loadTask.cancel(true);
        closeDocument();
        try {
            File file = new File(pdfPath);
            // On failure document stays null, so onAttachedToWindow skips rendering and
            // renderBitmap returns the error image.
            document = PDDocument.load(file);
            // A new document (a recycled row) must render again even after an earlier COMPLETE.
            loadState = PdfRenderState.INITIALIZED;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            loadState = PdfRenderState.INITIALIZED;
        }
    }

    private void closeDocument() {
        if (document != null) {
            try { document.close(); } catch (Exception e) { e.printStackTrace(); }
            document = null;
        }
    }

    public void startRender() {
        // A running or finished render is not repeated; only setSource resets COMPLETE.
        if (loadState != PdfRenderState.ISRUNNING && loadState != PdfRenderState.COMPLETE) {
            loadTask = new DynamicPdfView.RenderTask();
            loadTask.execute(new Void[0]);
        }
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (document == null) return;
        if (loadState != PdfRenderState.ISRUNNING && loadState != PdfRenderState.COMPLETE) {
            loadTask = new DynamicPdfView.RenderTask();
            loadTask.execute(new Void[0]);
        }

    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (document == null) return;
        // A finished render keeps COMPLETE so reattaching does not render again; otherwise the
        // task is stopped and CANCELLED lets the next attach start a fresh one, overwriting
        // whatever the direct onCancelled call set.
        if (loadState != PdfRenderState.COMPLETE) {
            if (loadTask != null) {
                loadTask.cancel(true);
                loadTask.onCancelled();
            }

            loadState = PdfRenderState.CANCELLED;
        }

    }

    protected void onDraw(Canvas canvas) {
        // Skips drawing a recycled bitmap, which Canvas refuses to draw; any other drawable draws
        // normally.
        if (!(this.getDrawable() instanceof BitmapDrawable) || !((BitmapDrawable) this.getDrawable()).getBitmap().isRecycled()) {
            super.onDraw(canvas);
        }

    }

    /**
     * Raw AsyncTask: doInBackground runs renderBitmap on a worker thread and onPostExecute hands
     * the result to showBitmap on the main thread.
     */
    class RenderTask extends AsyncTask {

        protected void onPreExecute() {
            super.onPreExecute();
            loadState = PdfRenderState.ISRUNNING;
        }

        protected Bitmap renderBitmap(Void... params) {
            try {
                if (document != null) {
                    // Render the first page and scale it to the view size
                    PDFRenderer renderer = new PDFRenderer(document);
                    // Scale 1 renders one pixel per PDF point; scaleBitmapToFit then fits it to
                    // pageWidth by pageHeight.
                    Bitmap page = renderer.renderImage(0, 1f, ImageType.RGB);
                    return StickerUtils.scaleBitmapToFit(page, pageWidth, pageHeight);
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                // OutOfMemoryError is an Error, not an Exception, so it needs its own catch.
                return BitmapFactory.decodeResource(context.getResources(), DrawableIds.ic_loaderror);
            } catch (Exception e) {
                e.printStackTrace();
                return BitmapFactory.decodeResource(context.getResources(), DrawableIds.ic_loaderror);
            }

            // Reached when document is null.
            return BitmapFactory.decodeResource(context.getResources(), DrawableIds.ic_loaderror);
        }

        protected void showBitmap(Bitmap result) {
            super.onPostExecute(result);
            setImageBitmap(result);
            setPadding(0, 0, 0, 0);
            loadState = PdfRenderState.COMPLETE;
            // The page is drawn; a later source opens its own document.
            closeDocument();
        }

        protected Object doInBackground(Object[] params) {
            return this.renderBitmap((Void[]) params);
        }

        protected void onCancelled() {
            super.onCancelled();
            // A task replaced by setSource leaves the newer task's state alone.
            if (loadTask == this) loadState = PdfRenderState.DETACHEDFROMWINDOW;
        }

        protected void onPostExecute(Object result) {
            this.showBitmap((Bitmap) result);
        }
    }
}
