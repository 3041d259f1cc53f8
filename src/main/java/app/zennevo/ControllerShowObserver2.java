package app.zennevo;

import androidx.lifecycle.Observer;

/**
 * The emitted value is ignored, so every change simply shows the controller.
 */
public final class ControllerShowObserver2<T> implements Observer {
    public final VideoPreviewFragment fragment;

    @Override
    public void onChanged(Object value) {
        VideoPreviewFragment.getBinding(fragment).mediaController.mediaController.show();
    }

    public ControllerShowObserver2(VideoPreviewFragment fragment) {
        this.fragment = fragment;
    }
}
