package app.zennevo;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Toggles sound. A selected view means muted, as VolumeIconObserver and MediaController read it,
 * so the sound is on exactly when the new state is not selected.
 */
public final class SoundToggleClickListener implements View.OnClickListener {
    public final GoodsVideoFragment fragment;

    public SoundToggleClickListener(GoodsVideoFragment goodsVideoFragment) {
        this.fragment = goodsVideoFragment;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullExpressionValue(view, "it");
        view.setSelected(!view.isSelected());
        this.fragment.getViewModel().setVolumeEnabled(!view.isSelected());
    }
}
