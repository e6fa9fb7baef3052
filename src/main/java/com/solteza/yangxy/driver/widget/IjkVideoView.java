/*
 * Drives a single android.media.MediaPlayer through an int state machine and forwards its events
 * to the IMediaPlayer listeners, passing the shared mediaPlayerHandle. Every openVideo releases
 * the old player and builds a new one; the asynchronous prepare callback then applies the pending
 * seek and the playWhenReady flag. The surface callbacks attach and detach the display separately
 * from the player's life, so a player opened before the surface exists gets it later. MediaPlayer
 * posts callbacks to the looper of the thread that created it, so opening from the main thread
 * keeps every state change there.
 */
package com.solteza.yangxy.driver.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The video surface of TopicVideoView. It plays one path or URL through android.media.MediaPlayer
 * and reports to the IMediaPlayer listeners. A new path starts playing by itself once prepared
 * unless pause() comes first; seekTo before that point is applied when prepared. The view keeps the video's aspect
 * ratio: it fits inside the space it is given, or, with setVideoPortraitFullScreen(true) in
 * portrait, it takes the full width.
 */
public class IjkVideoView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "IjkVideoView";
    /**
     * Only PREPARED, PLAYING, PAUSED and COMPLETED count as playable in isInPlaybackState;
     * STOPPED, ERROR, or IDLE with a uri make start() reopen the video.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;
    private static final int STATE_STOPPED = 6;

    /** Handed to the listeners as their player argument. */
    private final IMediaPlayer mediaPlayerHandle = new IMediaPlayer() {
    };
    /**
     * Used only to defer the open-failure report to a later turn of the main loop.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MediaPlayer player;
    private Uri uri;
    private int state = STATE_IDLE;
    /**
     * Whether to start once prepared; set by setVideoPath and start, and cleared by pause, stop
     * and errors.
     */
    private boolean playWhenReady;
    /**
     * Kept apart from state so it survives release(false) and reopening; isPause reports it.
     */
    private boolean paused;
    /**
     * Pending position in ms that onPrepared applies; 0 means none, so seeking to 0 before
     * preparation does nothing.
     */
    private int seekWhenPrepared;
    /**
     * Last known non-zero video size; while it is 0, onMeasure falls back to default sizing.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Read in onMeasure, and only has an effect in portrait orientation.
     */
    private boolean portraitFullScreen;
    /**
     * The current surface, null between surfaceDestroyed and surfaceCreated; openVideo attaches it
     * only when present.
     */
    private SurfaceHolder surfaceHolder;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers for surface lifecycle callbacks so the display can be attached whenever a
        // surface is created.
        getHolder().addCallback(this);
        setFocusable(true);
    }

    public void setVideoPath(String path) {
        // A null path clears the uri, so openVideo just releases the old player and stays IDLE.
        uri = path == null ? null : Uri.parse(path);
        // A new path drops any pending seek and the paused flag, and asks for autoplay.
        seekWhenPrepared = 0;
        paused = false;
        playWhenReady = true;
        openVideo();
    }

    public void setVideoPortraitFullScreen(boolean portraitFullScreen) {
        this.portraitFullScreen = portraitFullScreen;
        // Measure again, because onMeasure reads this flag.
        requestLayout();
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    /**
     * Plays now if prepared; otherwise the flag set here makes onPrepared start playback. A
     * stopped, failed, or released player with a uri is reopened from scratch, which plays from
     * the beginning unless a seek is pending; while preparing, only the flag changes.
     */
    public void start() {
        paused = false;
        playWhenReady = true;
        if (isInPlaybackState()) {
            player.start();
            state = STATE_PLAYING;
        } else if (state == STATE_STOPPED || state == STATE_ERROR || (state == STATE_IDLE && uri != null)) {
            openVideo();
        }
    }

    /**
     * Before preparation this only clears playWhenReady, so the player stays prepared and does not
     * start.
     */
    public void pause() {
        paused = true;
        playWhenReady = false;
        if (isInPlaybackState()) {
            // MediaPlayer.pause is called only on a playing player, so a prepared or completed one
            // is not asked to pause.
            if (player.isPlaying()) {
                player.pause();
            }
            // Even from PREPARED or COMPLETED the state becomes PAUSED, so a later start() goes
            // straight to player.start().
            state = STATE_PAUSED;
        }
    }

    /** Continues after pause(), reopening the video if it was stopped, released or failed. */
    public void resume() {
        start();
    }

    /** True after pause() until start()/resume(). */
    public boolean isPause() {
        return paused;
    }

    /**
     * A playable player is stopped but kept; start() then reopens it, because MediaPlayer needs a
     * fresh prepare after stop. Otherwise, even during preparation, the player is released
     * outright.
     */
    public void stop() {
        playWhenReady = false;
        if (isInPlaybackState()) {
            player.stop();
            state = STATE_STOPPED;
        } else {
            release(false);
        }
    }

    /**
     * Frees the MediaPlayer and returns to IDLE while keeping the uri, so start() can reopen it.
     * With false, the pending seek and the paused flag survive; with true, playWhenReady, paused
     * and the seek are all reset.
     */
    public void release(boolean clearTargetState) {
        if (player != null) {
            player.release();
            player = null;
        }
        state = STATE_IDLE;
        if (clearTargetState) {
            playWhenReady = false;
            paused = false;
            seekWhenPrepared = 0;
        }
    }

    /**
     * Example: seekTo(5000) while preparing stores 5000; onPrepared then calls seekTo(5000) again,
     * which now reaches the player and clears the pending value.
     */
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            player.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    public int getDuration() {
        // Outside a playable state this returns 0 rather than asking the player.
        return isInPlaybackState() ? player.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? player.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && player.isPlaying();
    }

    /**
     * Needs a live player as well as a playable state.
     */
    private boolean isInPlaybackState() {
        return player != null && (state == STATE_PREPARED || state == STATE_PLAYING
                || state == STATE_PAUSED || state == STATE_COMPLETED);
    }

    /**
     * Works from a fresh MediaPlayer each time: the old one is released first, and listeners are
     * attached before setDataSource and prepareAsync.
     */
    private void openVideo() {
        release(false);
        if (uri == null) {
            return;
        }
        MediaPlayer mp = new MediaPlayer();
        // Assigned before the listeners, so the identity check in onPrepared can tell this player
        // from a later replacement.
        player = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A callback from a player that a newer openVideo has already replaced is ignored.
                if (mp != player) {
                    return;
                }
                state = STATE_PREPARED;
                // An audio-only source reports a size of 0, which onVideoSize ignores.
                onVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mediaPlayerHandle);
                }
                // A listener calling pause() also moves the state to PAUSED, so the pending seek
                // and the autostart are both skipped then.
                if (player == null || state != STATE_PREPARED) {
                    return; // a listener released or stopped it
                }
                if (seekWhenPrepared != 0) {
                    // The state is now playable, so this reaches the player and clears the pending
                    // value.
                    seekTo(seekWhenPrepared);
                }
                if (playWhenReady) {
                    // Skipped if pause() ran during preparation, which leaves the player prepared
                    // and idle.
                    start();
                }
            }
        });
        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                onVideoSize(width, height);
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // COMPLETED stays playable, so start() replays with player.start() without
                // reopening.
                state = STATE_COMPLETED;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mediaPlayerHandle);
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                reportError(what, extra);
                return true; // handled: no completion callback after an error
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // With no listener this returns false, so MediaPlayer treats the info as
                // unhandled.
                return onInfoListener != null && onInfoListener.onInfo(mediaPlayerHandle, what, extra);
            }
        });
        try {
            // Marks the audio as media playback of movie content.
            mp.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build());
            mp.setDataSource(getContext(), uri);
            // With no surface yet, surfaceCreated attaches the display when one appears.
            if (surfaceHolder != null) {
                mp.setDisplay(surfaceHolder);
            }
            mp.setScreenOnWhilePlaying(true);
            mp.prepareAsync();
            // Set only if every step above succeeds; otherwise the catch sets ERROR.
            state = STATE_PREPARING;
        } catch (Exception e) { // IOException, IllegalArgumentException, IllegalStateException, SecurityException
            Log.w(TAG, "cannot open " + uri, e);
            state = STATE_ERROR;
            // later, so that listeners set right after setVideoPath hear about it
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because a setVideoPath or start in the meantime may have
                    // reopened the player and left ERROR.
                    if (state == STATE_ERROR) {
                        reportError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                    }
                }
            });
        }
    }

    /**
     * Marks the view failed and cancels autoplay, so start() must reopen the video; the failed
     * player is kept until the next open or release.
     */
    private void reportError(int what, int extra) {
        Log.w(TAG, "playback error " + what + "/" + extra + " for " + uri);
        state = STATE_ERROR;
        playWhenReady = false;
        if (onErrorListener != null) {
            onErrorListener.onError(mediaPlayerHandle, what, extra);
        }
    }

    /**
     * Zero sizes and repeated sizes are ignored. setFixedSize matches the surface buffer to the
     * video, and requestLayout runs onMeasure again with the new aspect ratio.
     */
    private void onVideoSize(int width, int height) {
        if (width > 0 && height > 0 && (width != videoWidth || height != videoHeight)) {
            videoWidth = width;
            videoHeight = height;
            getHolder().setFixedSize(width, height);
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no known video size these defaults are used unchanged.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            // When the width is UNSPECIFIED the video's own width is used; an UNSPECIFIED height
            // is unbounded.
            int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? videoWidth : MeasureSpec.getSize(widthMeasureSpec);
            int maxHeight = heightMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(heightMeasureSpec);
            width = maxWidth;
            // Example: a 1920x1080 video in 1080x1920 space gives width 1080 and height
            // 1080*1080/1920 = 607, which fits. In 1000x400 space the height 562 exceeds 400, so
            // height becomes 400 and width 400*1920/1080 = 711. The long cast keeps the product
            // from overflowing.
            height = (int) ((long) width * videoHeight / videoWidth);
            boolean fillWidth = portraitFullScreen
                    && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            // In portrait with portraitFullScreen, the height from the full width is kept even
            // when it is taller than the space given.
            if (height > maxHeight && !fillWidth) {
                height = maxHeight;
                width = (int) ((long) height * videoWidth / videoHeight);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Covers a player opened while the view had no surface.
        surfaceHolder = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The display is detached as the surface goes away, but the player is not released, so a
        // later surfaceCreated reattaches it.
        surfaceHolder = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
