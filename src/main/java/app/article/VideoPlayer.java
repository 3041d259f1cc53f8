/*
 * Keeps a PLMediaPlayer in an AndroidViewModel, and onCleared releases it. The constructor wires
 * the player's listeners and a control adapter. load sets the source and prepares asynchronously,
 * while play, pause and setVolumeEnabled drive the player and track state. setSurfaceTexture
 * attaches the view's surface and refits the picture through adjustAspectRatio. After release the
 * player field is null, so later calls skip every player step.
 */
package app.article;

import android.app.Application;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PlayerState;

import java.lang.ref.WeakReference;

public final class VideoPlayer extends AndroidViewModel {
   public IMediaController.MediaPlayerControl controller;
   public PLMediaPlayer mediaPlayer;
   public final MutableLiveData<Boolean> volumeEnabledLiveData;
   public final MutableLiveData<Integer> progressLiveData;
   public PlayerState state;
   public Surface surface;
   public WeakReference<TextureView> textureRef;
   public String url;
   public Point videoSize;

   public VideoPlayer(Application app) {
      super(app);
      this.state = PlayerState.IDLE;
      this.progressLiveData = new MutableLiveData<>();
      this.volumeEnabledLiveData = new MutableLiveData<>();
      // The prepared, completion and size listeners receive this model; info, error and buffering
      // use shared instances.
      PLMediaPlayer player = new PLMediaPlayer(app);
      player.setOnPreparedListener(new PreparedListener(player, this));
      player.setOnInfoListener(InfoLogListener.INSTANCE);
      player.setOnCompletionListener(new CompletionListener(this));
      player.setOnVideoSizeChangedListener(new VideoSizeListener(this));
      player.setOnErrorListener(ErrorLogListener.INSTANCE);
      player.setOnBufferingUpdateListener(BufferingLogListener.INSTANCE);
      this.mediaPlayer = player;
      this.controller = new PlayerControlAdapter(this);
   }

   /**
    * Undoes TextureView's stretch of the frame to the view size and centers the frame. It then
    * scales uniformly by the smaller view/video ratio so the whole video fits. Example: a
    * 1080x1920 view with 1920x1080 video gives scaleX 0.5625 and scaleY about 1.78, so the picture
    * shows at 1080x607.5, centered. It does nothing without a live TextureView.
    */
   public final void adjustAspectRatio(int videoWidth, int videoHeight) {
      WeakReference<TextureView> ref = this.textureRef;
      if(ref != null) {
         TextureView view = ref.get();
         if(view != null) {
            int viewWidth = view.getWidth();
            int viewHeight = view.getHeight();
            float scaleX = (float)viewWidth * 1.0F / (float)videoWidth;
            float scaleY = (float)viewHeight * 1.0F / (float)videoHeight;
            Matrix matrix = new Matrix();
            // Pre-operations apply in reverse, so the preScale below maps view-sized content to
            // video pixels first and this translate then centers it. The halves use integer
            // division.
            matrix.preTranslate((float)((viewWidth - videoWidth) / 2), (float)((viewHeight - videoHeight) / 2));
            matrix.preScale(1.0F * (float)videoWidth / (float)viewWidth, 1.0F * (float)videoHeight / (float)viewHeight);
            int centerX = viewWidth / 2;
            if(scaleX >= scaleY) {
               matrix.postScale(scaleY, scaleY, (float)centerX, (float)(viewHeight / 2));
            } else {
               matrix.postScale(scaleX, scaleX, (float)centerX, (float)(viewHeight / 2));
            }

            view.setTransform(matrix);
            view.postInvalidate();
         }
      }

   }

   /**
    * prepareAsync returns at once. Exceptions from setting the source are printed, not thrown.
    */
   public final void load(String url) {
      this.url = url;

      try {
         PLMediaPlayer player = this.mediaPlayer;
         if(player != null) {
            player.setDataSource(url);
         }

         player = this.mediaPlayer;
         if(player != null) {
            player.prepareAsync();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public void onCleared() {
      this.release();
   }

   public final void pause() {
      PLMediaPlayer player = this.mediaPlayer;
      if(player != null) {
         if(player.isPlaying()) {
            player = this.mediaPlayer;
            if(player != null) {
               player.pause();
            }
         }
      }

      this.state = PlayerState.PAUSED;
   }

   public final void play() {
      // A completed stream is given the stored url and prepared again before start is called.
      if(this.state == PlayerState.COMPLETED) {
         PLMediaPlayer player = this.mediaPlayer;
         if(player != null) {
            player.setDataSource(this.url);
         }

         player = this.mediaPlayer;
         if(player != null) {
            player.prepareAsync();
         }
      }

      PLMediaPlayer player = this.mediaPlayer;
      byte hasPlayer;
      if(player != null) {
         hasPlayer = 1;
      } else {
         hasPlayer = 0;
      }

      if(hasPlayer != 0) {
         player = this.mediaPlayer;
         if(player != null) {
            player.start();
         }
      }

      // Set even when no player exists, just as pause always sets PAUSED.
      this.state = PlayerState.PLAYING;
   }

   public final void release() {
      try {
         PLMediaPlayer player = this.mediaPlayer;
         if(player != null) {
            player.stop();
         }

         player = this.mediaPlayer;
         if(player != null) {
            player.release();
         }

         // If stop or release throws, these references stay set.
         this.mediaPlayer = null;
         this.controller = null;
         this.textureRef = null;
         this.videoSize = null;
         this.url = null;
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Mutes by setting both channels to 0 and unmutes at 1. The LiveData updates even without a
    * player, and setValue must run on the main thread.
    */
   public final void setVolumeEnabled(boolean enabled) {
      PLMediaPlayer player = this.mediaPlayer;
      float volume;
      if(enabled) {
         if(player != null) {
            volume = 1.0F;
            player.setVolume(volume, volume);
         }
      } else if(player != null) {
         volume = 0.0F;
         player.setVolume(volume, volume);
      }

      this.volumeEnabledLiveData.setValue(Boolean.valueOf(enabled));
   }

   /**
    * Releases and detaches the old Surface before wrapping the new texture; a null texture leaves
    * the player without output. If a video size is stored, the picture is refitted to the new
    * view.
    */
   public final void setSurfaceTexture(SurfaceTexture texture) {
      Surface oldSurface = this.surface;
      if(oldSurface != null) {
         oldSurface.release();
      }

      this.surface = null;
      PLMediaPlayer player = this.mediaPlayer;
      if(player != null) {
         player.setSurface(null);
      }

      if(texture != null) {
         Surface newSurface = new Surface(texture);
         this.surface = newSurface;
         player = this.mediaPlayer;
         if(player != null) {
            player.setSurface(newSurface);
         }
      }

      Point size = this.videoSize;
      if(size != null) {
         this.adjustAspectRatio(size.x, size.y);
      }

   }
}
