package com.brivetor.videoplay.karaok;

import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * An EGL window surface on a Surface, drawn with an EglCore context.
 */
class EglSurface {

    private final EglCore eglCore;
    private Surface surface;
    private final boolean releaseSurface;
    private EGLSurface eglSurface;

    /**
     * With releaseSurface set, release() also releases the Surface.
     */
    EglSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
        this.eglCore = eglCore;
        this.surface = surface;
        this.releaseSurface = releaseSurface;
        eglSurface = eglCore.createWindowSurface(surface);
    }

    void makeCurrent() {
        eglCore.makeCurrent(eglSurface);
    }

    boolean swapBuffers() {
        return eglCore.swapBuffers(eglSurface);
    }

    void release() {
        eglCore.releaseSurface(eglSurface);
        eglSurface = EGL14.EGL_NO_SURFACE;
        if (surface != null && releaseSurface) {
            surface.release();
        }
        surface = null;
    }
}
