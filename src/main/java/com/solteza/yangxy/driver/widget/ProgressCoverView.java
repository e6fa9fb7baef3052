package com.solteza.yangxy.driver.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 在控件上等间距绘制白色竖条
 */
public class ProgressCoverView extends View {
	private int gap;
	private  int maxWidth;
	private  int maxHeight;
	private int  whiteWidth = 5;
	Paint paint ;
	private int maxSize = 3;

	public ProgressCoverView(Context context) {
		this(context,null);
	}
	public ProgressCoverView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}

	public ProgressCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		paint = getPaint(5,Paint.Style.FILL, Color.WHITE);
	}


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		maxWidth = w;
		maxHeight = h;
		// The gap left after the bars, split into maxSize+1 equal spaces. With w 215, 3 bars of 5
		// px: (215-15)/4 = 50, so bars start at x 50, 105, 160.
		gap = (maxWidth-whiteWidth*maxSize)/(maxSize+1);
	}

	private Paint getPaint(int width, Paint.Style style,int color) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(width);
		paint.setStyle(style);
		paint.setColor(color);
		paint.setAntiAlias(true);//设置抗锯齿
		return paint;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawWhite(canvas);

	}

	private void drawWhite(Canvas canvas) {
		for (int i=0;i<maxSize;i++){
			// Bar i starts after i+1 gaps and the i bars before it, so the gaps are equal.
			RectF rectWhite = new RectF( gap*(i+1)+whiteWidth*i,0,whiteWidth*(i+1)+gap*(i+1),maxHeight);
			canvas.drawRoundRect(rectWhite,10,10,paint);
		}
	}


}
