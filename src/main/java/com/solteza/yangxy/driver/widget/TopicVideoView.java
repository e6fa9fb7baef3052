/*
 * Wraps an IjkVideoView in a FrameLayout that stacks an empty container, the player, a cover
 * image, a centre play button, a frame-animated loading indicator and an inflated bottom bar
 * holding time labels, seek and progress bars, and play/pause and screen buttons. A caller sets
 * listeners, calls init(path) to load a video and register the player callbacks, then calls
 * start(). From then on the player's prepared, info, error and completion callbacks drive the
 * overlays. A VideoTimer Handler posts itself a message every second to refresh the time and bars
 * and report the position. Buffering, pausing and completion stop that chain; release() drops the
 * timer, so init(path) must run before ticks can resume.
 */
package com.solteza.yangxy.driver.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.solteza.yangxy.driver.R;

import java.text.DecimalFormat;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Description：自定义视频播放View,封装了播放功能
 */

public class TopicVideoView extends FrameLayout {
    //布局加载
    private LayoutInflater inflater;

    //视频容器布局
    private FrameLayout videoContainer;
    //视频播放view
    private IjkVideoView videoView;
    //底部播放控制器
    private LinearLayout controllerView;
    //播放器中心播放按钮
    private ImageView centerPlayView;
    //加载View
    private ImageView loadingView;
    //帧动画
    private AnimationDrawable animation;
    //进度播放进度
    private TextView tv_progress_time;
    //预览图
    private ImageView previewView;
    private ProgressBar progress_bar;
    private SeekBar seek_bar;
    private TextView tv_duration_time;
    private ImageView iv_screen, iv_play_pause;


    //所在窗口
    private Context context;

    private String TAG = "TopicVideoView";
    //进度定时
    private VideoTimer timer;
    /**
     * Message code for the one-second progress tick; it must differ from WHAT_DISMISS_LOADING
     * because the handler branches on it.
     */
    private int WHAT_START_TIME = 0;
    private int WHAT_DISMISS_LOADING = 1;
    //免费预览时间的计数
    private int freeTimeCount = 0;
    /**
     * Time of the last buffering start in milliseconds. Starting at 0 guarantees that the first
     * buffering shows the loading indicator.
     */
    private long bufferTime = 0;
    //是否暂停
    private boolean isPause;
    //播放时长
    private int duration;
    //是否切换屏幕
    private boolean isSwitchScreen;
    //是否准备
    private boolean isPrepared;

    //构造器
    public TopicVideoView(Context context) {
        super(context);
        init(context, null, 0);
    }

    //构造器
    public TopicVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    //构造器
    public TopicVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Children are drawn in the order they are added. The cover therefore hides the player, the
     * play button and loading indicator sit above the cover, and the controller bar, added last,
     * stays on top of everything.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;

        //这个父容器用来装载视频播放的container
        videoContainer = new FrameLayout(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoContainer.setLayoutParams(layoutParams);
        addView(videoContainer);

        //播放器的view
        videoView = new IjkVideoView(context);
        LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        videoParams.gravity = Gravity.CENTER;
        videoView.setLayoutParams(videoParams);
        addView(videoView);

        timer = new VideoTimer();

        //封面图片
        LayoutParams previewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        previewView = new ImageView(context);
        previewView.setLayoutParams(previewLayoutParams);
        previewView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(previewView);

        //播放器的中心点的播放view
        centerPlayView = new ImageView(context);
        centerPlayView.setImageResource(R.mipmap.ic_video_center_play);
        LayoutParams centerPlayParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerPlayParams.gravity = Gravity.CENTER;
        centerPlayView.setLayoutParams(centerPlayParams);
        addView(centerPlayView);

        //加载图为帧动画用ImageView
        loadingView = new ImageView(context);
        loadingView.setBackgroundResource(R.drawable.anim_video_loading);
        // The background resource must be an AnimationDrawable or this cast throws. showLoading
        // and dismissLoading start and stop this same instance.
        animation = (AnimationDrawable) loadingView.getBackground();
        LayoutParams loadingParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingParams.gravity = Gravity.CENTER;
        loadingView.setLayoutParams(loadingParams);
        addView(loadingView);
        loadingView.setVisibility(GONE);

        //填充底部播放控制器view
        inflater = LayoutInflater.from(context);
        // Inflated without attaching so it can get bottom-gravity params before the addView at the
        // end. The layout's root must be a LinearLayout or the cast throws.
        controllerView = (LinearLayout) inflater.inflate(R.layout.layout_iptv_video, this, false);
        tv_progress_time = controllerView.findViewById(R.id.tv_progress_time);
        progress_bar = controllerView.findViewById(R.id.progress_bar);
        seek_bar = controllerView.findViewById(R.id.seek_bar);
        iv_play_pause = controllerView.findViewById(R.id.iv_play_pause);
        centerPlayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The centre and bottom buttons toggle in the same way, each deciding from the
                // player's reported pause state.
                if (TopicVideoView.this.isPause()) {
                    resume();
                } else {
                    pause();
                }
            }
        });
        iv_play_pause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TopicVideoView.this.isPause()) {
                    resume();
                } else {
                    pause();
                }
            }
        });
        // A max of 100 only holds until onPrepared sets both maxima to the duration in
        // milliseconds, the same unit showTime uses for progress.
        seek_bar.setMax(100);
        seek_bar.setProgress(0);
        progress_bar.setMax(100);
        progress_bar.setProgress(0);
        tv_duration_time = controllerView.findViewById(R.id.tv_duration_time);
        iv_screen = controllerView.findViewById(R.id.iv_screen);

        iv_screen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new flag goes to switchScreen, which stores it again and swaps the icon, and
                // the listener then receives that same value.
                isSwitchScreen = !isSwitchScreen;
                switchScreen(isSwitchScreen);
                if (onVideoScreenSwitchListener != null) {
                    onVideoScreenSwitchListener.onVideoScreenSwitch(isSwitchScreen);
                }
            }
        });
        LayoutParams controllerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        controllerParams.gravity = Gravity.BOTTOM;
        controllerView.setLayoutParams(controllerParams);
        addView(controllerView);
    }

    //屏幕切换监听
    private OnVideoScreenSwitchListener onVideoScreenSwitchListener;

    public void setOnVideoScreenSwitchListener(OnVideoScreenSwitchListener onVideoScreenSwitchListener) {
        this.onVideoScreenSwitchListener = onVideoScreenSwitchListener;
    }

    //播放器监听
    public OnVideoPlayListener onVideoPlayListener;

    /**
     * Loading is shown first and stays until onPrepared or an error hides it. The timer is rebuilt
     * because release() nulls it; without a timer, startTime silently does nothing.
     */
    public void init(
            String path) {
        showLoading();
        seek_bar.setProgress(0);
        progress_bar.setProgress(0);
        // Any running playback is stopped before the new path is set.
        if (videoView != null && videoView.isPlaying()) {
            videoView.stop();
        }

        if (timer == null) {
            timer = new VideoTimer();
        }

        if (videoView != null) {
            videoView.setVideoPath(path);
            //竖屏全屏播放模式
            videoView.setVideoPortraitFullScreen(true);
            videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer iMediaPlayer) {
                    TopicVideoView.this.onPrepared();
                }
            });
            videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                    // This view's onError hides the loading animation and resets the state.
                    TopicVideoView.this.onError(what, extra, "");
                    return false;
                }
            });
            videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                    // Only buffering start and end are acted on; returning false reports every
                    // info code as unhandled.
                    if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        onBufferStart("");
                    }
                    if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        onBufferEnd("");
                    }
                    return false;
                }
            });

            videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer iMediaPlayer) {
                    TopicVideoView.this.onCompletion();
                }
            });
        }

    }

    public ImageView getPreviewView() {
        return previewView;
    }

    /**
     * 预览图暂不加载，仅校验路径
     */
    public void setPreviewImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
    }

    /**
     * 设置播放资源路径
     */
    public void setDataSource(String path) {
        // Only swaps the path. Unlike init(path), it registers no callbacks and shows no loading,
        // so prepared and completion handling depend on an earlier init.
        if (videoView != null) {
            videoView.setVideoPath(path);
        }
    }


    /**
     * 往下是播放控制相关的
     */
    public void start() {
        // The tick restarts here only when leaving this view's own pause. On first play it is
        // onPrepared that starts the tick, and calling startTime again would add a second
        // one-second chain.
        if (isPause) {
            startTime();
        }
        isPause = false;
        dismissLoading();
        if (centerPlayView != null) {
            centerPlayView.setVisibility(GONE);
        }
        if (previewView != null) {
            previewView.setVisibility(GONE);
        }
        if (videoView != null) {
            videoView.start();
        }
    }


    /**
     * 显示Loading
     */
    public void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(VISIBLE);
            if (animation != null) {
                animation.start();
            }
        }
        if (centerPlayView != null) {
            centerPlayView.setVisibility(GONE);
        }
    }

    public void dismissLoading() {
        if (loadingView != null) {
            if (animation != null && animation.isRunning()) {
                animation.stop();
            }
            loadingView.setVisibility(GONE);
        }
    }

    public void pause() {
        // Pending ticks are cleared, the cover and centre button are shown and the bottom icon is
        // switched to play, which together give the paused look.
        isPause = true;
        freeTimeCount = 0;
        dismissLoading();
        pauseTime();
        if (centerPlayView != null) {
            centerPlayView.setVisibility(VISIBLE);
        }
        if (previewView != null) {
            previewView.setVisibility(VISIBLE);
        }
        if (videoView != null) {
            videoView.pause();
        }
        if (iv_play_pause != null) {
            iv_play_pause.setImageResource(R.mipmap.ic_video_bottom_play);
        }
    }

    public void resume() {
        startTime();
        isPause = false;
        if (centerPlayView != null) {
            centerPlayView.setVisibility(GONE);
        }
        if (videoView != null) {
            videoView.resume();
        }
        if (iv_play_pause != null) {
            iv_play_pause.setImageResource(R.mipmap.ic_video_bottom_pause);
        }
    }

    /**
     * Unlike pause, this leaves the isPause field unchanged. A later start() therefore does not
     * restart the tick itself if playback was not paused before.
     */
    public void stop() {
        if (centerPlayView != null) {
            centerPlayView.setVisibility(VISIBLE);
        }
        // Stops the progress tick and the playback; start() opens the video again.
        pauseTime();
        if (videoView != null) {
            videoView.stop();
        }
    }

    public void release() {
        // removeTime clears every pending message, including a queued loading dismissal, and sets
        // timer to null so no tick reaches the released player. init(path) is needed to rebuild
        // it.
        removeTime();
        if (seek_bar != null) {
            seek_bar.setProgress(0);
        }
        if (progress_bar != null) {
            progress_bar.setProgress(0);
        }
        if (centerPlayView != null) {
            centerPlayView.setVisibility(VISIBLE);
        }
        if (timer != null) {
            timer.removeCallbacks(null);
            timer = null;
        }
        if (videoView != null) {
            videoView.release(true);
        }
    }

    public void seek(int position) {
        if (videoView != null) {
            videoView.seekTo(position);
        }
    }

    /**
     * 播放时间控制
     */
    private void startTime() {
        if (timer != null) {
            // Sending with no delay refreshes once right away, and the handler then re-posts
            // itself. Each call starts its own chain.
            timer.sendEmptyMessage(WHAT_START_TIME);
        }
    }

    private void pauseTime() {
        if (timer != null) {
            // removeMessages drops every queued tick with this code, so one call stops any number
            // of chains.
            timer.removeMessages(WHAT_START_TIME);
        }
    }

    private void removeTime() {
        if (timer != null) {
            timer.removeCallbacksAndMessages(null);
            timer = null;
        }
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that built the view. That is the thread the view's widgets must be touched from.
     */
    private class VideoTimer extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_START_TIME) {
                int currentPosition = 0;
                if (videoView != null) {
                    currentPosition = videoView.getCurrentPosition();
                }
                showTime(tv_progress_time, currentPosition);
                if (onVideoPlayListener != null) {
                    onVideoPlayListener.onVideoPlaying(currentPosition, TimeUtils.getNowString());
                }
                // Re-posting at the end keeps the chain running at roughly one-second intervals
                // until pauseTime or removeTime clears it.
                sendEmptyMessageDelayed(WHAT_START_TIME, 1000);
            }
            // onError posts this message so the loading indicator is hidden from inside the
            // handler.
            if (msg.what == WHAT_DISMISS_LOADING) {
                dismissLoading();
            }
        }
    }

    //控制时间进度
    private void showTime(TextView textView, int position) {
        // Integer division truncates. Position 125400 ms gives 125 s, that is 2 minutes and 5
        // seconds, shown as "02:05". Minutes are not capped, so 3700000 ms shows "61:40".
        int totalSeconds = position / 1000;
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        DecimalFormat decimalFormat = new DecimalFormat("00");
        textView.setText(decimalFormat.format(minutes) + ":" + decimalFormat.format(seconds));
        // When onPrepared calls this for the duration label, the bars also jump to the end. The
        // immediate tick queued by startTime then moves them back to the current position.
        seek_bar.setProgress(position);
        progress_bar.setProgress(position);
    }

    //是否正在播放
    public boolean isPlaying() {
        boolean isPlaying = false;
        if (videoView != null) {
            isPlaying = videoView.isPlaying();
        }
        return isPlaying;
    }

    /**
     * 是否播放停止
     * true : 暂停
     * false : 没有暂停
     */
    public boolean isPause() {
        // Asks the player rather than reading the isPause field, so the two can differ, for
        // example after stop(). Returns false when there is no player.
        boolean isPause = false;
        if (videoView != null) {
            isPause = videoView.isPause();
        }
        return isPause;
    }

    /**
     * 设置控制器视图可见性
     */
    public void setControllerViewVisibility(int visibility) {
        if (controllerView != null) {
            controllerView.setVisibility(visibility);
        }
    }

    public void setCenterPlayViewVisibility(int visibility) {
        if (centerPlayView != null) {
            centerPlayView.setVisibility(visibility);
        }
    }

    public void setPreviewViewVisibility(int visibility) {
        if (previewView != null) {
            previewView.setVisibility(visibility);
        }
    }

    //播放相关的生命周期
    public void onPrepared() {
        // The duration comes from the player in milliseconds and becomes the max of both bars, so
        // progress and max share one unit. The listener receives it along with
        // TimeUtils.getNowString().
        isPrepared = true;
        if (videoView != null) {
            duration = videoView.getDuration();
        }
        previewView.setVisibility(GONE);
        dismissLoading();
        seek_bar.setProgress(0);
        progress_bar.setProgress(0);
        seek_bar.setMax(duration);
        progress_bar.setMax(duration);
        showTime(tv_duration_time, duration);
        startTime();
        if (onVideoPlayListener != null) {
            onVideoPlayListener.onVideoStart(duration, TimeUtils.getNowString());
        }
    }
    public void onCompletion() {
        // Ticks stop first so that no later tick overwrites the full bars set below.
        pauseTime();
        Log.i(TAG, "[未来电视] -> [onCompletion]");
        int duration = 0;
        if (videoView != null) {
            duration = videoView.getDuration();
            seek_bar.setProgress(videoView.getDuration());
            progress_bar.setProgress(videoView.getDuration());
        }
        if (onVideoPlayListener != null) {
            onVideoPlayListener.onVideoEnd(duration, TimeUtils.getNowString());
        }
    }

    /**
     * 缓冲开始
     */
    public void onBufferStart(String typeString) {
        // A buffering start within 1000 ms of the previous one skips re-showing the indicator.
        // Starts at t and t+600 ms show it once. Because the timestamp updates on every call,
        // bursts less than a second apart never re-show it.
        if ((System.currentTimeMillis() - bufferTime) > 1000) {
            showLoading();
        }
        bufferTime = System.currentTimeMillis();
        pauseTime();
        Log.i(TAG, "[未来电视] -> [onBufferStart] - typeString:" + typeString);
    }

    public void onBufferEnd(String typeString) {
        dismissLoading();
        // A pause during buffering keeps the tick stopped until start or resume.
        if (!isPause) {
            startTime();
        }
    }

    public void onError(int code, int subCode, String errorString) {
        // The dismissal is queued on the timer before pauseTime runs. pauseTime removes only
        // WHAT_START_TIME messages, so the queued dismissal still runs.
        isPrepared = false;
        seek_bar.setProgress(0);
        progress_bar.setProgress(0);
        if (timer != null) {
            timer.sendEmptyMessage(WHAT_DISMISS_LOADING);
        }
        pauseTime();
    }

    public boolean isSwitchScreen() {
        return isSwitchScreen;
    }

    /**
     * 切换屏幕显示
     *
     * @param isSwitchScreen 是否切换
     */
    public void switchScreen(boolean isSwitchScreen) {
        // Only stores the flag and swaps the icon; no orientation or layout change happens here.
        this.isSwitchScreen = isSwitchScreen;
        if (iv_screen != null) {
            iv_screen.setImageResource(isSwitchScreen ? R.mipmap.ic_video_screen_check : R.mipmap.ic_video_screen_uncheck);
        }
    }

    public void setSwitchScreenVisibility(int visibility) {
        if (iv_screen != null) {
            iv_screen.setVisibility(visibility);
        }
    }

    /**
     * 播放回调接口
     */
    public interface OnVideoPlayListener {
        /**
         * time is in milliseconds from the player: the duration for start and end, the current
         * position while playing. date comes from TimeUtils.getNowString().
         */
        void onVideoStart(long time, String date);

        void onVideoPlaying(long time, String date);

        void onVideoEnd(long time, String date);
    }

    /**
     * 设置视频播放监听
     */
    public void setOnVideoPlayListener(OnVideoPlayListener onVideoPlayListener) {
        this.onVideoPlayListener = onVideoPlayListener;
    }

    /**
     * 活动横竖屏切换监听
     */
    public interface OnVideoScreenSwitchListener {
        void onVideoScreenSwitch(boolean isSwitchScreen);
    }

    /**
     * Stays 0 until onPrepared runs, and keeps the last prepared value after an error.
     */
    public int getDuration() {
        return duration;
    }

    //获得播放进度
    public int getCurrentPosition() {
        // Reads the player directly, so it can be ahead of the last value the one-second tick
        // displayed.
        if (videoView != null) {
            return videoView.getCurrentPosition();
        }
        return 0;
    }

    public void seekPosition(int position) {
        if (videoView != null) {
            videoView.seekTo(position);
        }
    }

    //是否准备
    public boolean isPrepared() {
        // Set by onPrepared and cleared only by onError; stop and release leave it as it is.
        return isPrepared;
    }
}
