/*
 * Stand-in for the engine's GL view; the engine is not in this project. It draws nothing, and
 * queueEvent runs each event on the main looper in place of the absent GL thread.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    /**
     * GLSurfaceView runs queued events on its render thread, which exists only once a renderer is
     * set. This override posts them to the main looper instead, so they run whenever a test idles
     * that looper, with or without a renderer.
     */
    @Override
    public void queueEvent(Runnable event) {
        mHandler.post(event);
    }
}
