/*
 * Wraps an ExoPlayer and its StyledPlayerView behind the VideoPlayer interface for playing HLS
 * streams. initPlayer builds a muted player with a listener that forwards ready and error events.
 * initPlayerView then builds a view bound to that player, and prepare loads a URL into it. release
 * stops and drops both, so the init methods build fresh ones next time. Both init methods do
 * nothing when their object already exists.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;

import kotlin.jvm.functions.Function0;

public final class ExoPlayerHolder implements VideoPlayer{
    public ExoPlayer player;

    public StyledPlayerView playerView;

    public ExoPlayerHolder(
    ) {}

    @Override
    public void release() {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.release();
        }
        this.player = null;
        this.playerView = null;
    }

    @Override
    public View getView() {
        StyledPlayerView styledPlayerView = this.playerView;
        // getClass() serves as a null check: calling getView before initPlayerView, or after
        // release, throws NullPointerException.
        styledPlayerView.getClass();
        return styledPlayerView;
    }

    @Override
    public void toggleMute() {
        float f;
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer == null) {

        } else {
            f = getVolume();
            // A volume above zero is muted to 0, and exactly zero is restored to full volume 1.0;
            // with no player the call does nothing.
            if (f > 0.0f) {
                exoPlayer.setVolume(0.0f);
            } else if (f == 0.0f) {
                exoPlayer.setVolume(1.0f);
            }
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(playWhenReady);
        }
    }

    @Override
    public void initPlayer(
            Context context,
            Function0 onPlayerReady,
            Function0 onPlayerError
    ) {
        DefaultTrackSelector defaultTrackSelector;
        ExoPlayer build;
        // An existing player is kept as it is, so callbacks passed to a later call are ignored
        // until release clears the field.
        if (this.player != null) {
        } else {
            AdaptiveTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory();
            defaultTrackSelector = new DefaultTrackSelector(context, (ExoTrackSelection.Factory) factory);
            build = new ExoPlayer.Builder(context)
                    .setTrackSelector((TrackSelector)defaultTrackSelector)
                    .build();

            // New players start muted; the autoplay path in prepare keeps this volume, while the
            // controls path raises it to 1.
            build.setVolume(0.0f);
            build.addListener((Player.Listener) new PlayerEventListener(
                    onPlayerReady,
                    onPlayerError
            ));
            this.player = build;

        }
    }

    @Override
    public float getVolume() {
        ExoPlayer exoPlayer = this.player;
        return exoPlayer != null ? exoPlayer.getVolume() : 0.0f;
    }

    @Override
    public void initPlayerView(
            Context context,
            Function0 artworkProvider
    ) {
        StyledPlayerView styledPlayerView;
        // The view is built only once. Because setPlayer below takes the current player field,
        // initPlayer must run first, or the view stays bound to null until release.
        if (this.playerView != null) {
            /// do nothing
        } else {
            styledPlayerView = new StyledPlayerView(context);

            styledPlayerView.setBackgroundColor(0);
            int rotation = context.getResources().getConfiguration().orientation;
            int resizeMode;

            // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; landscape gets resize mode 3
            // (fill the view) and portrait gets 0 (fit, keeping the aspect ratio).
            if (rotation == 2) {
                resizeMode = 3;
            } else {
                resizeMode = 0;
            }

            styledPlayerView.setResizeMode(resizeMode);
            styledPlayerView.setUseArtwork(true);
            // The provider is invoked once, here, and its result is cast to Drawable, so it must
            // return a Drawable or null.
            Drawable drawable = (Drawable)artworkProvider.invoke();

            styledPlayerView.setDefaultArtwork(drawable);
            styledPlayerView.setUseController(true);
            styledPlayerView.setControllerAutoShow(false);
            styledPlayerView.setPlayer((Player)this.player);
            this.playerView = styledPlayerView;

        }
    }

    @Override
    public void prepare(
            Context context,
            String url,
            boolean showControls,
            boolean autoPlay
    ) {
        // Throws NullPointerException for a null url before any view or player state is touched.
        url.getClass();
        StyledPlayerView styledPlayerView = this.playerView;
        if (styledPlayerView != null) {
            styledPlayerView.requestFocus();
            // 0 is StyledPlayerView.SHOW_BUFFERING_NEVER, so no buffering spinner appears.
            styledPlayerView.setShowBuffering(0);
        }
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            String userAgent = Util.getUserAgent((Context)context, context.getPackageName());
            userAgent.getClass();
            // The bandwidth meter is set as the transfer listener on the HTTP factory, so it sees
            // the bytes of HTTP requests made by the source; DefaultDataSource.Factory wraps that
            // HTTP factory for network URIs.
            DefaultBandwidthMeter build = new DefaultBandwidthMeter.Builder(context).build();
            build.getClass();
            MediaItem fromUri = MediaItem.fromUri(url);
            fromUri.getClass();
            DefaultHttpDataSource.Factory transferListener = new DefaultHttpDataSource
                    .Factory()
                    .setUserAgent(userAgent)
                    .setTransferListener((TransferListener) build);
            transferListener.getClass();
            MediaSource createMediaSource = new HlsMediaSource
                    .Factory((DataSource.Factory) new DefaultDataSource.Factory(
                    context,
                    (DataSource.Factory)transferListener
            ))
                    .createMediaSource(fromUri);
            createMediaSource.getClass();
            exoPlayer.setMediaSource(createMediaSource);
            exoPlayer.prepare();
            // showControls takes priority over autoPlay: it shows the controller, stays paused and
            // sets the volume to 1. With only autoPlay, playback starts and getVolume() re-applies
            // the current volume, which is 0 after a fresh initPlayer. With neither flag,
            // playWhenReady and volume keep their earlier values.
            if (showControls) {
                StyledPlayerView styledPlayerView2 = this.playerView;
                if (styledPlayerView2 != null) {
                    styledPlayerView2.showController();
                }
                exoPlayer.setPlayWhenReady(false);
                exoPlayer.setVolume(1.0f);
            } else if (autoPlay) {
                exoPlayer.setPlayWhenReady(true);
                exoPlayer.setVolume(getVolume());
            }
        }
    }
}
