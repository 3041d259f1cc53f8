package app.zennevo;

import l.q.Observer;

/**
 * The emitted value is ignored, so every change simply shows the controller.
 */
public final class ControllerShowObserver2<T> implements Observer {
    public final VideoPreviewFragment fragment;

    @Override
    public void onChanged(Object value) {
        VideoPreviewFragment.getBinding(fragment).controller.mediaController.show();
    }

    public ControllerShowObserver2(VideoPreviewFragment fragment) {
        this.fragment = fragment;
    }
}
