package app.zennevo;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Toggles sound. A selected view means sound on, so muted is the opposite of the new selected
 * state.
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
        this.fragment.getViewModel().setMuted(!view.isSelected());
    }
}
