package com.tallalia.lego.mine.sign;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.tallalia.lego.R;
import com.tallalia.lego.model.GoodsImage;
import com.pili.pldroid.player.PLMediaPlayer;

import app.article.BufferingLogListener;
import app.article.CompletionListener;
import app.article.ErrorLogListener;
import app.article.InfoLogListener;
import app.article.PlayerControlAdapter;
import app.article.PreparedListener;
import app.article.VideoPlayer;
import app.article.VideoSizeListener;
import app.base.TitleBarActivity;
import app.binding.FrameButtonBinding;
import app.zennevo.VideoPreviewFragment;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Plays the sign-in explanation video whose address arrives in the "url" extra. Both the close
 * button and back report RESULT_OK.
 */
public final class SignVideoActivity extends TitleBarActivity<ViewBinding> {

    public SignVideoActivity() {
        super();
        // The VideoPlayer comes from ViewModelProvider, so a recreated activity receives the same
        // instance together with its media player.
        this.viewModel = kotlin.LazyKt.lazy(new ViewModelFactory());
    }

    public final Lazy<VideoPlayer> viewModel;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release runs on every destroy, including a destroy that is followed by recreation.
        getViewModel().release();
    }

    /**
     * 重写改变返回事件
     */
    @Override
    public boolean shouldInterceptBack() {
        // Back sets the same RESULT_OK as the close button, so the caller cannot tell which one
        // was used.
        setResult(Activity.RESULT_OK);
        return false;
    }

    public final VideoPlayer getViewModel() {
        return this.viewModel.getValue();
    }


    @Override
    public ViewBinding createBinding() {
        final ViewGroup container = getAppContent();
        // Inflated against the app content container for its layout params but not attached, then
        // added explicitly. The root must be a FrameLayout, which fills both the root and the
        // container slot of the binding.
        View itemView = getLayoutInflater().inflate(R.layout.activity_sign_video, container, false);
        container.addView(itemView);
        int closeId = R.id.closeBt;
        AppCompatButton closeBt = itemView.findViewById(closeId);
        // A missing close button throws NullPointerException naming R.id.closeBt.
        if (closeBt == null) {
            String missingId = itemView.getResources().getResourceName(closeId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            FrameLayout rootView = (FrameLayout) itemView;
            return new FrameButtonBinding(rootView, closeBt, rootView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTvTitle().setText("签到说明");
        String url = getIntent().getStringExtra("url");
        // A missing extra becomes an empty string, so load() and setUrl never receive null.
        if (url == null) {
            url = "";
        }
        VideoPlayer player = getViewModel();
        // The media player is created once and its callbacks are routed to the view model
        if (player.mediaPlayer == null) {
            // The player is built only when the view model has none, so a reused view model keeps
            // its player and listeners are not registered twice.
            PLMediaPlayer mediaPlayer = new PLMediaPlayer(player.getApplication());
            player.mediaPlayer = mediaPlayer;
            mediaPlayer.setOnCompletionListener(new CompletionListener(player));
            mediaPlayer.setOnPreparedListener(new PreparedListener(mediaPlayer, player));
            mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(player));
            mediaPlayer.setOnBufferingUpdateListener(BufferingLogListener.INSTANCE);
            mediaPlayer.setOnErrorListener(ErrorLogListener.INSTANCE);
            mediaPlayer.setOnInfoListener(InfoLogListener.INSTANCE);
        }
        // controller is replaced on every onCreate, including after recreation.
        player.controller = new PlayerControlAdapter(player);
        getViewModel().load(url);
        GoodsImage[] images = new GoodsImage[1];
        GoodsImage image = new GoodsImage();
        image.setUrl(url);
        images[0] = image;
        // The preview fragment gets a one-element list holding the same url, starting at index 0.
        Fragment f = VideoPreviewFragment.newInstance(0, kotlin.collections.CollectionsKt.arrayListOf(images));
        getSupportFragmentManager().beginTransaction().replace(R.id.container, f, "video").commit();
        FrameButtonBinding binding = (FrameButtonBinding) getBinding();
        binding.actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                SignVideoActivity.this.setResult(Activity.RESULT_OK);
                SignVideoActivity.this.finish();
            }
        });
    }


    final class ViewModelFactory extends Lambda<VideoPlayer> implements Function0<VideoPlayer> {
        ViewModelFactory() {
            super(0);
        }

        @Override
        public VideoPlayer invoke() {
            return new ViewModelProvider(SignVideoActivity.this).get(VideoPlayer.class);
        }
    }
}
