/*
 * Plays one video from a list given in the arguments, through a VideoPlayer ViewModel kept in the
 * host activity's store, so the player outlives this fragment's view. newInstance packs the index
 * and list into the arguments. onViewCreated loads the chosen URL, connects the controller and
 * texture view to the player, and observes progress and volume LiveData for the view's lifetime.
 * onPause pauses the player, and onResume starts it again unless it is already playing. getBinding
 * only works between createBinding and the view's destruction.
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
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.article.VideoPlayer;
import app.base.BaseFragment;
import app.binding.FragmentShowVideoBinding;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentViewModelLazyKt;
import app.binding.MediaControllerPairBinding;

import com.tallalia.lego.R;
import com.tallalia.lego.model.GoodsImage;
import com.tallalia.lego.view.ZMTextureView;
import com.tallalia.lego.view.video.MediaController;
import com.pili.pldroid.player.PLMediaPlayer;

import androidx.viewbinding.ViewBinding;

import kotlin.Lazy;
import kotlin.Pair;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

/**
 * 预览视频页面
 */
public final class VideoPreviewFragment extends BaseFragment {
    /**
     * Both suppliers point at the activity, so this ViewModel is shared with any other fragment of
     * the activity that asks for VideoPlayer the same way. The first read needs the fragment
     * attached.
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(VideoPlayer.class),
            new ActivityViewModelStoreSupplier(this), new ActivityViewModelFactorySupplier(this));
    public final Lazy position;
    public final Lazy images;

    public VideoPreviewFragment() {
        position = kotlin.LazyKt.lazy(() -> {
            Bundle arguments = getArguments();
            return arguments != null ? arguments.getInt("position", 0) : 0;
        });
        images = kotlin.LazyKt.lazy(() -> {
            Bundle arguments = getArguments();
            if (arguments != null) {
                ArrayList<GoodsImage> list = arguments.getParcelableArrayList("data");
                if (list != null) {
                    return list;
                }
            }
            return new ArrayList<GoodsImage>();
        });
    }

    /**
     * Static so the listener and observer classes can reach the views. It throws
     * NullPointerException when no view binding exists.
     */
    public static final FragmentShowVideoBinding getBinding(VideoPreviewFragment fragment) {
        ViewBinding binding = fragment.binding;
        Objects.requireNonNull(binding);
        return (FragmentShowVideoBinding) binding;
    }

    /**
     * The keys must match the ones the lazy fields read. For example, newInstance(2, list) makes
     * onViewCreated play list.get(2).
     */
    public static final Fragment newInstance(int position, ArrayList<GoodsImage> list) {
        Fragment fragment = new VideoPreviewFragment();
        Pair[] pairs = new Pair[2];
        Integer boxedPosition = position;
        pairs[0] = new Pair<>("position", boxedPosition);
        pairs[1] = new Pair<>("data", list);
        fragment.setArguments(BundleKt.bundleOf(pairs));
        return fragment;
    }

    public final VideoPlayer getViewModel() {
        return (VideoPlayer) viewModel.getValue();
    }

    @Override
    public void onPause() {
        super.onPause();
        getViewModel().pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        PLMediaPlayer mediaPlayer = getViewModel().mediaPlayer;
        // play is skipped only when a player exists and is already playing, so resuming does not
        // restart a running video.
        if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
            getViewModel().play();
        }
        getBinding(this).mediaController.mediaController.show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        VideoPlayer player = getViewModel();
        // Like the image preview, this needs an entry at position, or get throws.
        String url = ((GoodsImage) ((ArrayList) images.getValue()).get(((Number) position.getValue()).intValue())).getUrl();
        // Replaced with a non-null string so load always receives a String.
        if (url == null) {
            url = "";
        }
        // Only reload when a different video is shown
        if (!Objects.equals(player.url, url)) {
            player.load(url);
        }

        MediaController mediaController = getBinding(this).mediaController.mediaController;
        mediaController.setAnchorView(getBinding(this).videoView);
        // The player's controller drives the controller's buttons and progress.
        getBinding(this).mediaController.mediaController.setMediaPlayer(getViewModel().controller);

        // 设置播放页面
        getViewModel().textureRef = new WeakReference<>(getBinding(this).videoView);

        // The surface is handed over only when the view reports it available, because a
        // TextureView's getSurfaceTexture returns null until then.
        getBinding(this).videoView.setCallback(new ZMTextureView.SurfaceAvailableListener() {
            @Override
            public void onAvailable() {
                VideoPlayer player = getViewModel();
                TextureView textureView = getBinding(VideoPreviewFragment.this).videoView;
                player.setSurfaceTexture(textureView.getSurfaceTexture());
            }
        });

        getBinding(this).videoView.setOnClickListener(new PreviewControllerToggleListener(this));

        // VolumeChangeListener sets the player's volume and updates volumeEnabledLiveData.
        // VolumeOpenObserver then passes that value to setVolumeOpen. For example, volume (1, 0)
        // ends in setVolumeOpen(true).
        getBinding(this).mediaController.mediaController.setOnVolumeListener(new VolumeChangeListener(this));

        // Tied to the view lifecycle, so observers stop when the view is destroyed and a recreated
        // view starts with fresh ones.
        getViewModel().progressLiveData.observe(getViewLifecycleOwner(), new PreviewControllerShowObserver<>(this));

        getViewModel().volumeEnabledLiveData.observe(getViewLifecycleOwner(), new VolumeOpenObserver(this));
    }

    @Override
    public ViewBinding createBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_video, container, false);
        // missingId names the top-level view reported if the controller or the texture view is
        // missing. It starts as the controller for the case where findViewById returns null.
        int missingId = R.id.controller;
        View controllerView = view.findViewById(R.id.controller);
        missing: {
            if (controllerView != null) {
                // childId always holds the ID of the last controller child looked up, so the error
                // names the first missing one. If pause is absent, for example, the message names
                // R.id.pause.
                int childId = R.id.ivVolume;
                ImageView ivVolume = (ImageView) controllerView.findViewById(R.id.ivVolume);
                if (ivVolume != null) {
                    // The controller root is itself the MediaController, and it fills two slots of
                    // the pair binding.
                    MediaController mediaController = (MediaController) controllerView;
                    childId = R.id.mediacontroller_progress;
                    SeekBar progress = (SeekBar) controllerView.findViewById(R.id.mediacontroller_progress);
                    if (progress != null) {
                        childId = R.id.pause;
                        ImageButton pause = (ImageButton) controllerView.findViewById(R.id.pause);
                        if (pause != null) {
                            childId = R.id.time;
                            TextView time = (TextView) controllerView.findViewById(R.id.time);
                            if (time != null) {
                                childId = R.id.time_current;
                                TextView timeCurrent = (TextView) controllerView.findViewById(R.id.time_current);
                                if (timeCurrent != null) {
                                    childId = R.id.viewBg;
                                    View viewBg = controllerView.findViewById(R.id.viewBg);
                                    if (viewBg != null) {
                                        MediaControllerPairBinding controller = new MediaControllerPairBinding(
                                                mediaController, ivVolume, mediaController, progress, pause, time, timeCurrent, viewBg);
                                        ZMTextureView textureView = (ZMTextureView) view.findViewById(R.id.textureView);
                                        if (textureView != null) {
                                            return new FragmentShowVideoBinding((FrameLayout) view, controller, textureView);
                                        }
                                        // Every controller child was found, so only the texture
                                        // view is missing.
                                        missingId = R.id.textureView;
                                        break missing;
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when a child of the controller is missing.
                String resourceName = controllerView.getResources().getResourceName(childId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        // Reached when the controller itself or the texture view is missing.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
