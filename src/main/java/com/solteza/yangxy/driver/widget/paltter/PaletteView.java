/*
 * Records finger strokes as Paths and shows them over the view's background. A stroke grows in
 * onTouchEvent as mCurrentPath, and onDraw draws it live. When the finger lifts, commitPath stores
 * the stroke in mPaths and burns it into mBufferBitmap, which onDraw copies first. mPaths is the
 * full record: onSizeChanged replays it into a new buffer, and buildBitmap replays it onto a fresh
 * bitmap, so export never reads the buffer. clear empties both the list and the buffer.
 */
package com.solteza.yangxy.driver.widget.paltter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手写签名画板：手指轨迹记为 Path，画到缓冲 Bitmap 上；buildBitmap() 导出带底色的签名图。
 */
public class PaletteView extends View {
    /**
     * Minimum movement in pixels, on either axis, before a move event extends the stroke; smaller
     * jitters are dropped.
     */
    private static final float TOUCH_TOLERANCE = 2f;

    /**
     * One paint draws the live stroke, the buffered strokes and the exported image, so a style
     * change here applies to all three.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    /**
     * Committed strokes in drawing order. This list is the only source for redrawing the buffer
     * and for buildBitmap.
     */
    private final List<Path> mPaths = new ArrayList<>();
    /**
     * Null until the first onSizeChanged with a positive size. Until then, committed strokes are
     * kept only in mPaths.
     */
    private Bitmap mBufferBitmap;
    private Canvas mBufferCanvas;
    private Path mCurrentPath;
    private float mLastX, mLastY;
    /**
     * Whether the current stroke got any quadTo segment. It decides between a dot and a line on
     * lift, and whether a cancelled stroke is kept.
     */
    private boolean mMoved;
    /*是否已绘制*/
    private boolean isDrawing = false;

    public PaletteView(Context context) {
        this(context, null);
    }

    public PaletteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaletteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
    }

    /**
     * 是否已经画了内容
     */
    public boolean isDrawing() {
        return isDrawing;
    }

    /**
     * 清空画板
     */
    public void clear() {
        mPaths.clear();
        mCurrentPath = null;
        isDrawing = false;
        if (mBufferBitmap != null) {
            // CLEAR mode wipes the buffer to transparent pixels; drawing a transparent colour in
            // the default mode would leave it unchanged.
            mBufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        invalidate();
    }

    /**
     * 导出当前签名：视图大小，先铺背景色（非纯色背景时为白色），再画笔迹
     */
    public Bitmap buildBitmap() {
        // Before layout the size is 0, which createBitmap rejects, so the export falls back to 1 ×
        // 1.
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = getBackground();
        // Only a fully opaque ColorDrawable is copied. A translucent background, a non-colour
        // background or no background gives white, so the exported image has no see-through
        // pixels.
        if (background instanceof ColorDrawable && Color.alpha(((ColorDrawable) background).getColor()) == 0xFF) {
            canvas.drawColor(((ColorDrawable) background).getColor());
        } else {
            canvas.drawColor(Color.WHITE);
        }
        // Strokes are replayed from mPaths rather than copied from mBufferBitmap, so export works
        // even before the buffer exists.
        for (Path path : mPaths) {
            canvas.drawPath(path, mPaint);
        }
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size cannot back a Bitmap, so the old buffer is kept until a real size arrives.
        if (w <= 0 || h <= 0) {
            return;
        }
        if (mBufferBitmap != null) {
            // Frees the old-sized pixels at once; the field is the only holder of this bitmap in
            // the class.
            mBufferBitmap.recycle();
        }
        mBufferBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mBufferCanvas = new Canvas(mBufferBitmap);
        // 尺寸变化后重画已有笔迹
        for (Path path : mPaths) {
            mBufferCanvas.drawPath(path, mPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBufferBitmap != null) {
            // The buffer is drawn first so that the live stroke appears on top of the committed
            // ones.
            canvas.drawBitmap(mBufferBitmap, 0, 0, null);
        }
        // 正在画的一笔实时显示
        if (mCurrentPath != null) {
            canvas.drawPath(mCurrentPath, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled pad returns false, so the gesture is not consumed here.
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 避免外层滚动控件抢走手势
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Each touch-down starts a new stroke. A stroke left open by a lost lift event is
                // discarded, not committed.
                mCurrentPath = new Path();
                mCurrentPath.moveTo(x, y);
                mLastX = x;
                mLastY = y;
                mMoved = false;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mCurrentPath == null) {
                    return true;
                }
                // Example: last point (10,10), new point (11,13). The change in y is 3, which is
                // at least 2, so the point passes. The curve uses the last point as its control
                // and ends at the midpoint (10.5,11.5), which smooths the line. The stretch from
                // there to the finger is added on lift.
                if (Math.abs(x - mLastX) >= TOUCH_TOLERANCE || Math.abs(y - mLastY) >= TOUCH_TOLERANCE) {
                    mCurrentPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                    mLastX = x;
                    mLastY = y;
                    mMoved = true;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mCurrentPath == null) {
                    return true;
                }
                if (mMoved) {
                    // Closes the curve from the last midpoint to where the finger left the screen.
                    mCurrentPath.lineTo(x, y);
                } else {
                    // 单击画一个点
                    mCurrentPath.lineTo(x + 0.1f, y + 0.1f);
                }
                commitPath();
                // Every lift, whether a stroke or a tap, is reported through performClick, so
                // click listeners and accessibility see it.
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled stroke is kept only if it moved. A bare touch-down is dropped and
                // the live preview is cleared.
                if (mCurrentPath != null && mMoved) {
                    commitPath();
                } else {
                    mCurrentPath = null;
                    invalidate();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        // Adds nothing to the superclass behaviour; onTouchEvent calls it on each lift.
        return super.performClick();
    }

    private void commitPath() {
        mPaths.add(mCurrentPath);
        if (mBufferCanvas != null) {
            mBufferCanvas.drawPath(mCurrentPath, mPaint);
        }
        mCurrentPath = null;
        // isDrawing becomes true only here, after a stroke is committed, and false only in clear.
        isDrawing = true;
        invalidate();
    }
}
