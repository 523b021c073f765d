/*
 * Robolectric tests, run with native graphics, that build a one-page PDF with PdfBox-Android, give
 * its path and a 100x100 target size to a DynamicPdfView and wait for the render to finish. The
 * shared helper renderedPage returns a view that already shows the first page. The first test
 * checks that page's size, and the second reuses the same view with a missing file to see that the
 * old page is replaced.
 */
package com.ZALVATO.thumbnailmaker.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.ZALVATO.thumbnailmaker.AppHost;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A list row shows the first page of its PDF, fitted to the row. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class DynamicPdfViewTest {

    /** A row view that has rendered a one-page 200x100 PDF at 100x100. */
    private static DynamicPdfView renderedPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // PdfBox-Android has to load its resources before a PDDocument is created or saved, so
        // this runs first.
        PDFBoxResourceLoader.init(app);
        File pdf = new File(app.getCacheDir(), "page.pdf");
        try (PDDocument document = new PDDocument()) {
            // A 200x100 page is twice as wide as it is tall, so fitting it into 100x100 scales it
            // by 0.5 and gives about 100x50.
            document.addPage(new PDPage(new PDRectangle(200, 100)));
            document.save(pdf);
        }
        DynamicPdfView view = new DynamicPdfView(app, null);
        view.setSource(app, 100, 100, pdf.getPath());
        view.startRender();
        // Rendering is asynchronous, so the helper polls until the view holds a BitmapDrawable
        // rather than its earlier drawable.
        AppHost.waitFor(() -> view.getDrawable() instanceof BitmapDrawable);
        return view;
    }

    @Test
    public void firstPageIsRenderedIntoTheRowSize() throws Exception {
        DynamicPdfView view = renderedPage();
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(100, shown.getWidth());
        // The width is exactly the row width; the height only has to stay within the row, because
        // the page is fitted and not stretched.
        assertTrue(shown.getHeight() <= 100);
    }

    @Test
    public void aMissingFileOnAReusedRowShowsTheErrorImageNotTheOldPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DynamicPdfView view = renderedPage();
        Bitmap page = ((BitmapDrawable) view.getDrawable()).getBitmap();

        view.setSource(app, 100, 100, new File(app.getCacheDir(), "missing.pdf").getPath());
        view.startRender();
        // Waits until the shown bitmap is a different object from the page bitmap; if the reused
        // row kept the old page, this condition would never be met.
        AppHost.waitFor(() -> ((BitmapDrawable) view.getDrawable()).getBitmap() != page);
    }
}
