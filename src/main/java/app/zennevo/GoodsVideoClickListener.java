/*
 * Handles taps on GoodsVideoFragment's video view. Each tap reads the fragment's view-model
 * player. If it is playing, the tap sets the fragment's pausedByDialog flag and opens the
 * big-image dialog on the fragment's images and position, with a dismiss callback that calls the
 * fragment's onResume. Otherwise the tap shows or hides the playback controller, depending on
 * whether it is already showing.
 */
package app.zennevo;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.tallalia.lego.view.video.MediaController;
import com.pili.pldroid.player.PLMediaPlayer;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * While the video plays, a tap opens the gallery dialog instead of pausing. Otherwise the tap
 * toggles the controller.
 */
public final class GoodsVideoClickListener implements View.OnClickListener {
    public final GoodsVideoFragment fragment;

    public GoodsVideoClickListener(GoodsVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The player is read fresh on every tap, so a player that was created or released since
        // the last tap is seen.
        PLMediaPlayer pLMediaPlayer = this.fragment.getViewModel().mediaPlayer;
        boolean isShowing = false;
        // A null player counts as not playing.
        if (pLMediaPlayer != null ? pLMediaPlayer.isPlaying() : false) {
            GoodsVideoFragment goodsVideoFragment = this.fragment;
            // The flag is set before the dialog opens, so the fragment's onPause and onResume
            // treat this as a dialog visit.
            goodsVideoFragment.pausedByDialog = true;
            BigImageDialogFragment.BigImageDialogLauncher launcher = BigImageDialogFragment.launcher;
            // The dialog goes on the child fragment manager, so it belongs to this fragment rather
            // than to the activity.
            FragmentManager fragmentManager = goodsVideoFragment.getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
            // images and position are read through getValue at tap time, so the dialog opens on
            // their current values.
            launcher.show(fragmentManager, this.fragment.images.getValue(), this.fragment.position.getValue(), new Function2<DialogInterface, Integer, Unit>() {
                @Override
                public Unit invoke(DialogInterface dialogInterface, Integer position) {
                    Intrinsics.checkNotNullParameter(dialogInterface, "d");
                    // onResume is called directly on dismiss. It reattaches the surface texture
                    // and clears the flag.
                    GoodsVideoClickListener.this.fragment.onResume();
                    return Unit.INSTANCE;
                }
            });
            return;
        }
        MediaController mediaController = GoodsVideoFragment.getBinding(this.fragment).mediaPanel.playController;
        Intrinsics.checkNotNullExpressionValue(mediaController, "vb.controller.mediaController");
        // isShowing starts false and is set only from the controller, so the branch below toggles:
        // a visible controller hides and a hidden one shows.
        if (mediaController.isShowing()) {
            isShowing = true;
        }
        if (isShowing) {
            GoodsVideoFragment.getBinding(this.fragment).mediaPanel.playController.hide();
        } else {
            GoodsVideoFragment.getBinding(this.fragment).mediaPanel.playController.show();
        }
    }
}
