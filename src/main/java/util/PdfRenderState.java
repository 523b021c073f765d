package util;

/**
 * Render states of a DynamicPdfView: not started, running, done, cancelled, or stopped because
 * the view left the window.
 */
public enum PdfRenderState {
    INITIALIZED, ISRUNNING, COMPLETE, CANCELLED, DETACHEDFROMWINDOW
}
