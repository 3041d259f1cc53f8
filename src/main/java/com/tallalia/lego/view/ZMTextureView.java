/*
 * TextureView that listens to its own surface events but forwards only one: when the surface
 * becomes available, it calls the optional SurfaceAvailableListener. Size changes, frame updates
 * and destruction are ignored.
 */
package com.tallalia.lego.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

public final class ZMTextureView extends TextureView implements TextureView.SurfaceTextureListener{
    public SurfaceAvailableListener callback;

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height){
        SurfaceAvailableListener listener = this.callback;
        // A callback set after the surface is already available is not called for that event.
        if (listener != null){
            listener.onAvailable();
        }

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface){
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height){
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface){
    }

    public final void setCallback(SurfaceAvailableListener callback){
        this.callback = callback;
    }

    public ZMTextureView(Context context, AttributeSet attrs){
        super(context, attrs, 0);
        // Setting a different SurfaceTextureListener later would replace this one and stop the
        // callback.
        this.setSurfaceTextureListener(this);
    }

    public interface SurfaceAvailableListener{
        void onAvailable();
    }
}
