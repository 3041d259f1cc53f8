/*
 * Plays one video item from a GoodsImage list and wires its controls. The player is a VideoPlayer
 * ViewModel fetched at activity scope, so it is shared with other fragments in the activity.
 * onViewCreated hands the player the texture view and the controller, loads the URL and observes
 * progress and volume LiveData. The texture's surface reaches the player when it becomes
 * available. onPause and onResume pause or resume playback and hide or show the video, with
 * pausedByDialog choosing between restarting playback and only reattaching the surface. Views are
 * looked up by getBinding, which requires a live binding.
 */
package app.zennevo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.viewbinding.ViewBinding;

import app.api.AppExtensionsKt;
import app.article.VideoPlayer;
import app.base.BaseFragment;
import app.binding.MediaBarBinding;
import app.binding.FragmentGoodsVideoBinding;
import com.tallalia.lego.R;
import com.tallalia.lego.model.GoodsImage;
import com.tallalia.lego.view.ZMTextureView;
import com.tallalia.lego.view.video.MediaController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class GoodsVideoFragment extends BaseFragment {
    public static final int INITIAL_POSITION = 0;
    /**
     * While true, onPause leaves playback running and onResume reattaches the surface instead of
     * calling play; onResume resets it to false.
     */
    public boolean pausedByDialog;

    public final Lazy<Integer> position = LazyKt.lazy(new Function0<Integer>() {
        @Override
        public Integer invoke() {
            Bundle bundle = GoodsVideoFragment.this.getArguments();
            if (bundle != null) {
                return Integer.valueOf(bundle.getInt("position", 0));
            }
            return 0;
        }
    });

    public final Lazy<ArrayList<GoodsImage>> images = LazyKt.lazy(new Function0<ArrayList<GoodsImage>>() {
        @Override
        public ArrayList<GoodsImage> invoke() {
            Bundle bundle = GoodsVideoFragment.this.getArguments();
            if (bundle != null) {
                ArrayList<GoodsImage> parcelableArrayList = bundle.getParcelableArrayList("data");
                if (parcelableArrayList != null) {
                    return parcelableArrayList;
                }
            }
            return new ArrayList<>();
        }
    });

    /**
     * The store and factory come from the host activity, so this ViewModel lives as long as the
     * activity, not this fragment's view.
     */
    public final Lazy<VideoPlayer> viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(VideoPlayer.class), new ActivityViewModelStoreProvider(this), new ActivityViewModelFactoryProvider(this));

    /**
     * Static so listener and observer classes can reach the views. It fails if called while the
     * binding is null, for example after the view is gone.
     */
    public static final FragmentGoodsVideoBinding getBinding(GoodsVideoFragment goodsVideoFragment) {
        ViewBinding vb = goodsVideoFragment.binding;
        Intrinsics.checkNotNull(vb);
        return (FragmentGoodsVideoBinding) vb;
    }

    public final VideoPlayer getViewModel() {
        return (VideoPlayer) this.viewModel.getValue();
    }

    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        super.onPause();
        // Playback is paused unless the flag is set. The video view and controller are hidden in
        // either case.
        if (!this.pausedByDialog) {
            getViewModel().pause();
        }
        ViewBinding vb = this.binding;
        Intrinsics.checkNotNull(vb);
        AppExtensionsKt.hideView(((FragmentGoodsVideoBinding) vb).videoView);
        ViewBinding vb2 = this.binding;
        Intrinsics.checkNotNull(vb2);
        ((FragmentGoodsVideoBinding) vb2).mediaPanel.playController.hide();
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        ViewBinding vb = this.binding;
        Intrinsics.checkNotNull(vb);
        AppExtensionsKt.showView(((FragmentGoodsVideoBinding) vb).videoView);
        // In the flagged case the player only gets the current surface texture back. Otherwise
        // playback starts again via play.
        if (this.pausedByDialog) {
            VideoPlayer viewModel = getViewModel();
            ViewBinding vb2 = this.binding;
            Intrinsics.checkNotNull(vb2);
            TextureView textureView = ((FragmentGoodsVideoBinding) vb2).videoView;
            Intrinsics.checkNotNullExpressionValue(textureView, "vb.textureView");
            viewModel.setSurfaceTexture(textureView.getSurfaceTexture());
        } else {
            getViewModel().play();
        }
        ViewBinding vb3 = this.binding;
        Intrinsics.checkNotNull(vb3);
        ((FragmentGoodsVideoBinding) vb3).mediaPanel.playController.show();
        // Cleared last so only the first resume after the flag was set skips play.
        this.pausedByDialog = false;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(view, "view");
        VideoPlayer viewModel = getViewModel();
        ViewBinding vb = this.binding;
        Intrinsics.checkNotNull(vb);
        ZMTextureView textureView = ((FragmentGoodsVideoBinding) vb).videoView;
        Intrinsics.checkNotNullExpressionValue(textureView, "vb.textureView");
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(textureView, "view");
        // Only a weak reference is stored, so the activity-scoped player does not keep this
        // fragment's view alive after it is destroyed.
        viewModel.textureRef = new WeakReference<>(textureView);

        ViewBinding vb2 = this.binding;
        Intrinsics.checkNotNull(vb2);
        MediaController mediaController = ((FragmentGoodsVideoBinding) vb2).mediaPanel.playController;
        ViewBinding vb3 = this.binding;
        Intrinsics.checkNotNull(vb3);
        // The controller is anchored to the video view and driven by the player's controller
        // object, so its buttons act on the shared player.
        mediaController.setAnchorView(((FragmentGoodsVideoBinding) vb3).videoView);

        ViewBinding vb4 = this.binding;
        Intrinsics.checkNotNull(vb4);
        ((FragmentGoodsVideoBinding) vb4).mediaPanel.playController.setMediaPlayer(getViewModel().controller);
        ViewBinding vb5 = this.binding;
        Intrinsics.checkNotNull(vb5);
        ((FragmentGoodsVideoBinding) vb5).videoView.setCallback(new ZMTextureView.SurfaceAvailableListener() {
            @Override
            public void onAvailable() {
                // Runs when the texture view reports its surface; the player renders into this
                // surface texture and the controls are then shown.
                GoodsVideoFragment.this.getViewModel().setSurfaceTexture(GoodsVideoFragment.getBinding(GoodsVideoFragment.this).videoView.getSurfaceTexture());
                GoodsVideoFragment.getBinding(GoodsVideoFragment.this).mediaPanel.playController.show();
            }
        });
        ViewBinding vb6 = this.binding;
        Intrinsics.checkNotNull(vb6);
        ((FragmentGoodsVideoBinding) vb6).videoView.setOnClickListener(new GoodsVideoClickListener(this));
        VideoPlayer player = getViewModel();
        String url = this.images.getValue().get(this.position.getValue().intValue()).getUrl();
        // A null URL is replaced by an empty string before loading. As in the image fragment,
        // position must index a valid item.
        player.load(url == null ? "" : url);
        ViewBinding vb8 = this.binding;
        Intrinsics.checkNotNull(vb8);
        ((FragmentGoodsVideoBinding) vb8).coverImage.setOnClickListener(new SoundToggleClickListener(this));
        // Both observers are bound to the view lifecycle owner, so they stop when the view is
        // destroyed and are added anew for each new view.
        getViewModel().progressLiveData.observe(getViewLifecycleOwner(), new ControllerShowObserver<>(this));
        getViewModel().volumeEnabledLiveData.observe(getViewLifecycleOwner(), new VolumeIconObserver<>(this));
        // Playback starts with sound on, after the volume observer is in place.
        getViewModel().setVolumeEnabled(true);
    }

    @Override // app.base.BaseFragment
    public ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View root = layoutInflater.inflate(R.layout.fragment_goods_video, viewGroup, false);
        // missingId tracks the ID being checked, so the exception names the first missing view.
        int missingId = R.id.controller;
        View controllerView = root.findViewById(R.id.controller);
        if (controllerView != null) {
            MediaController mediaController = (MediaController) controllerView;
            // The pause button is searched inside the controller view, not the root, which is why
            // its absence is reported on its own path.
            ImageButton imageButton = (ImageButton) controllerView.findViewById(R.id.pause);
            if (imageButton != null) {
                MediaBarBinding mediaBarBinding = new MediaBarBinding(mediaController, mediaController, imageButton);
                missingId = R.id.ivVolume;
                ImageView imageView = (ImageView) root.findViewById(R.id.ivVolume);
                if (imageView != null) {
                    missingId = R.id.textureView;
                    ZMTextureView textureView = (ZMTextureView) root.findViewById(R.id.textureView);
                    if (textureView != null) {
                        FragmentGoodsVideoBinding videoPlayerBinding =
                                new FragmentGoodsVideoBinding((FrameLayout) root, mediaBarBinding, imageView, textureView);
                        Intrinsics.checkNotNullExpressionValue(videoPlayerBinding,
                                "FragmentGoodsVideoBindin\u2026inflater,container,false)");
                        return videoPlayerBinding;
                    }
                }
            } else {
                // Names the pause button directly, since missingId never holds its ID.
                String resourceName = controllerView.getResources().getResourceName(R.id.pause);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        // missingId holds the first ID that failed, starting with the controller's.
        String resourceName2 = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName2));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override // app.base.BaseFragment
    public void onReleased() {
    }
}
