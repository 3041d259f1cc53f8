/*
 * Links an androidx Observer to one VideoPreviewFragment given at construction; each onChanged
 * call reaches the nested mediaController through the fragment's static getBinding accessor and
 * calls show on it.
 */
package app.zennevo;

import androidx.lifecycle.Observer;

/**
 * The emitted value is ignored, so every change simply shows the controller.
 */
public final class PreviewControllerShowObserver<T> implements Observer {
    public final VideoPreviewFragment fragment;

    @Override
    public void onChanged(Object value) {
        VideoPreviewFragment.getBinding(fragment).mediaController.mediaController.show();
    }

    public PreviewControllerShowObserver(VideoPreviewFragment fragment) {
        this.fragment = fragment;
    }
}
