/*
 * Pushes each non-null value of the volume-enabled LiveData into the media controller through
 * setVolumeOpen. Null values are ignored, and the observer relies on firing only while the
 * fragment's view binding exists.
 */
package app.zennevo;

import androidx.lifecycle.Observer;

public final class VolumeOpenObserver implements Observer {
    public final VideoPreviewFragment fragment;

    @Override
    public void onChanged(Object value) {
        Boolean open = (Boolean) value;
        if (open != null) {
            VideoPreviewFragment.getBinding(fragment).mediaController.mediaController.setVolumeOpen(open);
        }
    }

    public VolumeOpenObserver(VideoPreviewFragment fragment) {
        this.fragment = fragment;
    }
}
