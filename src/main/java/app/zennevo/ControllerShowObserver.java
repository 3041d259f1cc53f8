/*
 * Re-shows the player's media controller whenever the observed value changes; the value itself is
 * ignored, so each progress update just keeps the controls visible.
 */
package app.zennevo;

import androidx.lifecycle.Observer;

public final class ControllerShowObserver<T> implements Observer {
    public final GoodsVideoFragment fragment;

    public ControllerShowObserver(GoodsVideoFragment goodsVideoFragment) {
        this.fragment = goodsVideoFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        GoodsVideoFragment.getBinding(this.fragment).mediaPanel.playController.show();
    }
}
