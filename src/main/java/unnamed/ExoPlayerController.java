/*
 * Implements MediaHandle with a Media3 ExoPlayer that plays an HLS stream inside a PlayerView.
 * createView builds the view once at a fixed size in dp. prepare builds the player once and seeks
 * it to the saved position. play attaches the player to the view and starts it. savePosition
 * records the position so that a prepare after release resumes there. setFullscreen swaps the
 * view's layout params, keeping the normal ones so they can be restored.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.trackselection.TrackSelector;
import androidx.media3.exoplayer.upstream.BandwidthMeter;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.ui.PlayerView;

public final class ExoPlayerController implements MediaHandle {
    public PlayerView playerView;
    public ExoPlayer player;
    /**
     * In milliseconds, as returned by getCurrentPosition. It outlives release, so the next prepare
     * seeks to it; it stays 0 until savePosition runs.
     */
    public long playbackPosition;
    /**
     * Applied by setFullscreen(true).
     */
    public FrameLayout.LayoutParams fullscreenLayoutParams;
    /**
     * Set by createView and overwritten by each setFullscreen(true); setFullscreen(false) puts
     * these params back.
     */
    public ViewGroup.LayoutParams viewLayoutParams;
    @Override
    public final void savePosition() {
        if (this.player != null) {
            ExoPlayer currentPlayer = this.player;
            currentPlayer.getClass();
            this.playbackPosition = currentPlayer.getCurrentPosition();
        }

    }
    @Override
    public final void play() {
        // Both steps are guarded: before createView nothing is shown, and before prepare the view
        // is given a null player and playback is not started.
        if (this.playerView != null) {
            PlayerView view = this.playerView;
            view.requestFocus();
            view.setVisibility(View.VISIBLE);
            view.setPlayer((Player)this.player);
        }
        if (this.player != null) {
            ExoPlayer currentPlayer = this.player;
            currentPlayer.setPlayWhenReady(true);
        }
    }
    @Override
    public final void release() {
        ExoPlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            // The player is stopped before it is released. Setting the field to null lets a later
            // prepare build a new player, while playbackPosition is left as it is.
            currentPlayer.stop();
            currentPlayer.release();
            this.player = null;
        }
    }
    @Override
    public final void setFullscreen(boolean fullscreen) {
        PlayerView view;
        if (fullscreen) {
            view = this.playerView;
            ((Object) view).getClass();
            this.viewLayoutParams = view.getLayoutParams();
            view = this.playerView;
            ((Object) view).getClass();
            view.setLayoutParams(this.fullscreenLayoutParams);
        } else {
            view = this.playerView;
            ((Object) view).getClass();
            view.setLayoutParams(this.viewLayoutParams);
        }

    }
    @Override
    public final View getView() {
        // Throws NullPointerException if createView has not run yet.
        PlayerView view = this.playerView;
        ((Object) view).getClass();
        return (View)view;
    }

    @Override
    public final void prepare(Context context, String url) {
      // A null url fails here with NullPointerException before any player work.
      url.getClass();
       // If a player already exists the call does nothing and the new url is ignored; release must
       // be called first to switch streams.
       if (this.player != null) {

        }
       else{
           // The meter's transfer listener is attached to the HTTP data source below, so the meter
           // observes the bytes downloaded for the stream.
           DefaultBandwidthMeter builtMeter = new DefaultBandwidthMeter.Builder(context).build();
           builtMeter.getClass();
           BandwidthMeter bandwidthMeter = builtMeter;
           ExoTrackSelection.Factory trackSelectionFactory = (ExoTrackSelection.Factory)(new AdaptiveTrackSelection.Factory());
           TrackSelector trackSelector = (TrackSelector)(new DefaultTrackSelector(context, (ExoTrackSelection.Factory)trackSelectionFactory));
           // The user agent is built from the app's package name and sent on every HTTP request
           // through the factory below.
           String userAgent = Util.getUserAgent(context, context.getPackageName());
           userAgent.getClass();
           TransferListener transferListener = bandwidthMeter.getTransferListener();
           DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory()
                   .setUserAgent(userAgent).setTransferListener(transferListener);
           httpDataSourceFactory.getClass();
           // DefaultDataSource hands network URIs to the HTTP factory and handles local schemes
           // such as file and asset URIs itself.
           DataSource.Factory dataSourceFactory = (DataSource.Factory)(DataSource.Factory)(new DefaultDataSource.Factory(context, (DataSource.Factory)httpDataSourceFactory));
           MediaItem item = MediaItem.fromUri(url);
           item.getClass();
           MediaItem mediaItem = item;
           // The media is always treated as HLS, so the url must point to an HLS playlist; other
           // formats are not detected.
           HlsMediaSource source = (new HlsMediaSource.Factory(dataSourceFactory)).createMediaSource(mediaItem);
           source.getClass();
           HlsMediaSource hlsMediaSource = source;
           ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(context);
            ExoPlayer localPlayer = (ExoPlayer)playerBuilder
                   .setTrackSelector(trackSelector).build();
           localPlayer.setMediaSource((MediaSource)hlsMediaSource);
           // prepare only loads the media; playback starts when play sets playWhenReady.
           localPlayer.prepare();
           // 1 is Player.REPEAT_MODE_ONE, so the stream loops when it ends.
           localPlayer.setRepeatMode(1);
           // 0 on the first prepare. After savePosition and release, a new prepare resumes at the
           // saved millisecond.
           localPlayer.seekTo(this.playbackPosition);
           this.player = localPlayer;

           }

    }


    @Override
    public final void createView(Context context, boolean fullscreen) {
        // The view is built only once, so the fullscreen flag takes effect only on the first call.
        if (this.playerView != null) {
            return;
        }

        int width;
        int height;
        if (fullscreen) {
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP. At density 2.0 the fullscreen size is 816×598
            // px and the normal size 480×268 px; the int cast truncates any fraction.
            width = (int)TypedValue.applyDimension(1, 408.0F, context.getResources().getDisplayMetrics());
            height = (int)TypedValue.applyDimension(1, 299.0F, context.getResources().getDisplayMetrics());
        } else {
            width = (int)TypedValue.applyDimension(1, 240.0F, context.getResources().getDisplayMetrics());
            height = (int)TypedValue.applyDimension(1, 134.0F, context.getResources().getDisplayMetrics());
        }
        PlayerView view = new PlayerView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        // Stored so that a setFullscreen(false) made before any true call still has params to
        // restore.
        this.viewLayoutParams = layoutParams;
        view.setLayoutParams(layoutParams);
        // 1 is PlayerView.SHOW_BUFFERING_WHEN_PLAYING: the spinner appears only while buffering
        // with playback requested.
        view.setShowBuffering(1);
        view.setUseArtwork(true);
        // The playback controls stay hidden until the user touches the view.
        view.setControllerAutoShow(false);
        Resources resources = context.getResources();
        ThreadLocal cache = FontResources.threadLocalCache;
        // With artwork enabled, this drawable is shown when the media carries no artwork of its
        // own.
        view.setDefaultArtwork(resources.getDrawable(2131230924, null));

        this.playerView = view;
    }



}
