/*
 * Opens the full-screen gallery when a goods image is tapped, starting at that image.
 */
package app.zennevo;

import android.view.View;

import androidx.fragment.app.FragmentManager;


import kotlin.jvm.internal.Intrinsics;

public final class ShowImageClickListener implements View.OnClickListener {
    public final GoodsImageFragment fragment;

    public ShowImageClickListener(GoodsImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BigImageDialogFragment.BigImageDialogLauncher launcher = BigImageDialogFragment.launcher;
        FragmentManager fragmentManager = this.fragment.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
        // The child fragment manager makes this fragment the owner of the dialog. A null callback
        // means the closing page is not reported back.
        launcher.show(fragmentManager, this.fragment.images.getValue(), this.fragment.position.getValue(), null);
    }
}
