/*
 * Plays a scene's animation on its own GL thread, drawn onto this view's SurfaceTexture. When the
 * surface arrives, the view stores it and tells the listener, and the owner then calls
 * initRenderer. initRenderer stops any running RenderThread and starts a fresh one bound to that
 * surface. The thread owns its EGL display, context and window surface and loops through runs of
 * the scene. The UI thread drives pause, restart and stop through volatile flags plus notifyAll on
 * the view's monitor, which the GL thread waits on. When the surface is destroyed, the thread is
 * stopped before the texture reference is dropped.
 */
package com.ZALVATO.thumbnailmaker.rendering;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.util.AttributeSet;
import android.view.TextureView;

import app.sticker2.ProgressListener;
import app.sticker2.StickerView2;

/**
 * Plays a design's animation: a GL thread builds the design's scene (StickerView2) and draws its
 * frames onto this view's surface at the set frame rate, from 0 to the scene's total time.
 * Listener calls, from the GL thread: onFrame(percent) while the scene loads, onPause() when a run
 * starts, onResume() when it halts (end or pause), onDestroy() when a run has played to its end,
 * onSurfaceCreated() when a surface is ready (the owner then calls initRenderer).
 */
public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    public interface TextureAnimListener {
        void onPause();

        void onResume();

        void onDestroy();

        void onFrame(int frameNo);

        void onSurfaceCreated();
    }

    public interface PathListener {
        void onPathReady(String videoPath);
    }

    private TextureAnimListener animListener;
    private PathListener pathListener;
    private SurfaceTexture surfaceTexture;
    private RenderThread thread;
    private int templateId;
    /**
     * Passed to the scene as given; the scene is also resized to outWidth x outHeight cast to int,
     * so 720.9 becomes 720.
     */
    private float outWidth, outHeight, screenWidth, screenHeight;
    /**
     * Frame n is drawn at time n / fps seconds, and the thread sleeps 1000 / fps ms after each
     * frame, so 30 gives 33 ms.
     */
    private int fps = 30;
    /**
     * Written under the view's monitor and read by the GL thread inside a synchronized block, so a
     * change is seen before the thread waits.
     */
    private volatile boolean paused;
    /**
     * True from the start of each run until that run reaches its end or the thread exits.
     */
    private volatile boolean rendering;
    /**
     * Set once the scene is built and resized, and cleared only when the surface is destroyed, not
     * by stopThread.
     */
    private volatile boolean rendererReady;

    public GLTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setTextureAnimListener(TextureAnimListener listener) {
        this.animListener = listener;
    }

    public void setListener(PathListener listener) {
        this.pathListener = listener;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public boolean isRendering() {
        return rendering;
    }

    public boolean isRendererReady() {
        return rendererReady;
    }

    /**
     * notifyAll wakes the GL thread if it waits in the pause loop; clearing the flag lets it draw
     * the next frame.
     */
    public synchronized void setPaused(boolean paused) {
        this.paused = paused;
        notifyAll();
    }

    /** Keeps the sizes and, once the surface exists, starts a new run on a fresh GL thread. */
    public void initRenderer(int templateId, float outWidth, float outHeight, float screenWidth, float screenHeight) {
        this.templateId = templateId;
        this.outWidth = outWidth;
        this.outHeight = outHeight;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        // Without a surface, only the values are stored; the thread starts when initRenderer is
        // called again once the surface exists.
        if (surfaceTexture != null) {
            // The old thread is stopped and joined, for up to 2 s, before a new thread creates its
            // own EGL surface on the same texture.
            stopThread();
            thread = new RenderThread(surfaceTexture);
            thread.start();
        }
    }

    /** Plays the animation again from its start. */
    public synchronized void restartRendering() {
        // play checks this flag: it ends the current frame loop, or the wait after a finished run,
        // and the next run starts again at time 0.
        if (thread != null) {
            thread.restart = true;
        }
        // Clearing paused and notifying wakes whichever wait the GL thread is in, so the restart
        // is seen at once.
        paused = false;
        notifyAll();
    }

    /**
     * Clears the field first so later calls see no thread, then clears running and notifies under
     * the monitor so any wait in play returns. The join is capped at 2000 ms, so the caller blocks
     * at most that long even if a frame is still being drawn. An interrupt during the join is
     * restored on the calling thread.
     */
    private void stopThread() {
        RenderThread old = thread;
        thread = null;
        if (old != null) {
            old.running = false;
            synchronized (this) {
                notifyAll();
            }
            try {
                old.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Kept for initRenderer; the width and height are not used here.
        surfaceTexture = surface;
        if (animListener != null) {
            animListener.onSurfaceCreated();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The thread must stop drawing before this returns true, which lets TextureView release
        // the SurfaceTexture.
        stopThread();
        surfaceTexture = null;
        rendererReady = false;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * One thread per initRenderer call; every EGL object it uses is created and destroyed on this
     * thread.
     */
    private class RenderThread extends Thread {
        private final SurfaceTexture surface;
        /**
         * Cleared only by stopThread; play and the scene's isActive callback both read it.
         */
        volatile boolean running = true;
        volatile boolean restart = false;

        RenderThread(SurfaceTexture surface) {
            super("GLTextureView");
            this.surface = surface;
        }

        @Override
        public void run() {
            // Sets up an RGBA 8888 OpenGL ES 2 config and context, plus a window surface on the
            // SurfaceTexture, and makes them current so the scene's GL calls draw here.
            EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            EGL14.eglInitialize(display, version, 0, version, 1);
            int[] attribs = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0);
            EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            EGLSurface eglSurface = EGL14.eglCreateWindowSurface(display, configs[0], surface, new int[]{EGL14.EGL_NONE}, 0);
            EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context);
            try {
                // The ProgressListener gives the scene the thread's running state through isActive
                // and forwards load percentages to the listener's onFrame.
                StickerView2 scene = new StickerView2(getContext(), templateId, outWidth, outHeight, screenWidth, screenHeight, new ProgressListener() {
                    @Override
                    public boolean isActive() {
                        return running;
                    }

                    @Override
                    public void onProgress(int percent) {
                        if (animListener != null) animListener.onFrame(percent);
                    }
                });
                scene.createSurface();
                scene.resize((int) outWidth, (int) outHeight);
                // Set only after createSurface and resize have both returned.
                rendererReady = true;
                play(scene, display, eglSurface);
                scene.release();
            } finally {
                rendering = false;
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                EGL14.eglDestroySurface(display, eglSurface);
                EGL14.eglDestroyContext(display, context);
                EGL14.eglTerminate(display);
            }
        }

        // Runs until the thread is stopped; each run goes from time 0 to the scene's total time.
        private void play(StickerView2 scene, EGLDisplay display, EGLSurface eglSurface) {
            // Each pass of this loop is one run from time 0.
            while (running) {
                // Cleared before the run so a restart asked for during the previous end-of-run
                // wait is used up here.
                restart = false;
                scene.resetAnimations();
                rendering = true;
                if (animListener != null) animListener.onPause();
                float total = scene.getTotalTimeInSec();
                // Math.max keeps the division defined when fps is 0 or negative.
                long frameMs = 1000L / Math.max(1, fps);
                // Frame times are 0, 1/fps, … up to and including total; with total = 2 s at 30
                // fps this draws frames 0 to 60, 61 in all. fps is read again for every frame.
                for (int frame = 0; running && !restart && frame / (float) fps <= total; frame++) {
                    // Checking and waiting under the same monitor that setPaused notifies on means
                    // a resume can't slip in between the check and the wait.
                    synchronized (GLTextureView.this) {
                        if (paused) {
                            // Tells the listener once per pause that drawing has halted; the wait
                            // then ends on unpause, stop or restart.
                            if (animListener != null) animListener.onResume();
                            while (paused && running && !restart) {
                                try {
                                    GLTextureView.this.wait();
                                } catch (InterruptedException e) {
                                    return;
                                }
                            }
                        }
                    }
                    // Draws the scene at the frame's time in seconds, then swaps buffers to show
                    // it.
                    scene.renderFrame(frame / (float) fps);
                    EGL14.eglSwapBuffers(display, eglSurface);
                    try {
                        // A fixed sleep after drawing that leaves out render time, so the real
                        // rate falls below fps when frames are slow to draw.
                        Thread.sleep(frameMs);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (!running) return;
                // The run reached its end: the listener gets onResume then onDestroy, and the
                // thread waits until restartRendering or stopThread wakes it.
                if (!restart) {
                    rendering = false;
                    if (animListener != null) {
                        animListener.onResume();
                        animListener.onDestroy();
                    }
                    synchronized (GLTextureView.this) {
                        while (running && !restart) {
                            try {
                                GLTextureView.this.wait();
                            } catch (InterruptedException e) {
                                return;
                            }
                        }
                    }
                }
            }
        }
    }
}
