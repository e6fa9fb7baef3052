/*
 * A single-line text field for PIN or code entry that paints a row of maxCount cells in place of
 * its own text. onDraw never calls the superclass, so the field's text and cursor are not painted.
 * XML attributes choose the cell style (one rounded box split by dividers, a short underline per
 * cell, or separate squares), the colors and sizes, and whether to show dots or the typed
 * characters. onSizeChanged turns the view size into cell geometry, and onDraw paints the frame
 * and then the dots or characters. onTextChanged records the length and caret cell, notifies the
 * listener and forces a redraw, and the caret is held at the end of the text.
 */
package com.solteza.yangxy.driver.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.solteza.yangxy.driver.R;

public class PaymentInputView extends AppCompatEditText {
    private Paint circlePaint;//密码点的画笔对象
    private Paint bottomLinePaint;//底部横线的画笔对象
    private Paint borderPaint;//边框的画笔对象
    private Paint divideLinePaint;//中间分割线的画笔对象
    private Paint squarePaint;//正方形填充色的画笔对象
    private Paint squareLinePaint;//正方形边框的画笔对象
    private Paint codeTextPaint;
    private int width;//控件宽度
    private int height;//控件高度
    private int radius = 10;//密码点的半径
    /**
     * Kept in step with the text length by onTextChanged; it sets how many dots or characters are
     * drawn.
     */
    private int textLength = 0;//默认输入文本长度
    private onPasswordListener mListener;
    /**
     * The cell count and the input limit; getAtt replaces it before the length filter and paints
     * are built, and every cell width is divided by it.
     */
    private int maxCount = 6;//账号最大输入长度
    private int circleColor = Color.BLACK;//圆点的颜色
    private int bottomLineColor = Color.GRAY;//底部横线的颜色
    private int borderColor = Color.GRAY;//边框的颜色
    private int squareColor = Color.GREEN;//正方形填充色的颜色
    private int squareLineColor = Color.BLACK;//方块边框的颜色
    /**
     * Only drawBottomBorder writes this field; the dot and text loops use local variables of the
     * same name.
     */
    private float cX;//每个圆点的x坐标
    private int bottomLineLength;//底部Line的长度
    private int divideLineWidth = 2;//分割线的宽度
    private int divideLineColor = Color.GRAY;//分割线的颜色
    private int focusedColor = Color.BLUE;//选中的边框颜色
    private RectF rectF = new RectF();
    private RectF focusedRecF = new RectF();//选中边框的位置
    private int divideLineWStartX;//分割线水平开始的x坐标
    private float startX;//圆点的开始的x坐标
    private float startY;//圆点的开始的y坐标
    private Context mContext;
    /**
     * A value other than 0, 1 or 2 matches no case in onDraw, so no frame is drawn, only the dots
     * or characters.
     */
    private int psdType = psdType_weChat;//密码框的样式，分为微信格式，线条格式，四方块
    private static final int psdType_weChat = 0;//微信格式密码框
    private static final int psdType_bottomLine = 1;//每个密码一条底边格式密码框
    private static final int psdType_square = 2;//每个密码四方框格式密码框
    private int rectAngle = 0;//边框的角度，适用于微信
    private boolean isCodeText = false;//是否是代码验证
    private float codeTextSize;
    /**
     * Shared by three methods: onSizeChanged sets it for the view's middle, drawSquare overwrites
     * it for the squares, and drawCodeText reads it.
     */
    int baseLineY;
    private float squareStartX;//普通正方形平均分布的起始位置
    private float squareWidth;//普通正方形的平均宽度
    private float squarePadding;
    /**
     * Caret index after the last edit, which is the cell outlined in the divided-box style; it
     * reaches maxCount once every cell is filled.
     */
    private int position = 0;

    /**
     * Attributes must be read before the paints are built, because colors and text size come from
     * them, and before the length filter, so that the XML maxCount is the limit.
     */
    public PaymentInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setSingleLine(true);
        getAtt(attrs);//得到xml中的参数
        initPaint();//初始化画笔
        setBackgroundColor(Color.TRANSPARENT);//背景
        setCursorVisible(false);//设置光标不可见
        // setFilters replaces any filters already on the field, so typed or pasted text is cut to
        // maxCount characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxCount)};//控制输入的最大长度
        setFilters(filters);//设置输入过滤器
    }

    /**
     * 得到xml的参数
     *
     * @param attrs
     */
    private void getAtt(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.PayPasswordInputView);
        maxCount = typedArray.getInt(R.styleable.PayPasswordInputView_ppv_maxCount, maxCount);
        circleColor = typedArray.getColor(R.styleable.PayPasswordInputView_ppv_circleColor, circleColor);
        bottomLineColor = typedArray.getColor(R.styleable.PayPasswordInputView_ppv_bottomLineColor, bottomLineColor);
        radius = typedArray.getDimensionPixelOffset(R.styleable.PayPasswordInputView_ppv_symbolRadius, radius);
        divideLineWidth = typedArray.getDimensionPixelSize(R.styleable.PayPasswordInputView_ppv_divideLineWidth, divideLineWidth);
        divideLineColor = typedArray.getColor(R.styleable.PayPasswordInputView_ppv_divideLineColor, divideLineColor);
        psdType = typedArray.getInt(R.styleable.PayPasswordInputView_ppv_psdType, psdType);
        rectAngle = typedArray.getDimensionPixelOffset(R.styleable.PayPasswordInputView_ppv_rectAngle, rectAngle);
        focusedColor = typedArray.getColor(R.styleable.PayPasswordInputView_ppv_focusedColor, focusedColor);
        squareColor = typedArray.getColor(R.styleable.PayPasswordInputView_ppv_squareColor, squareColor);
        squareLineColor = typedArray.getColor(R.styleable.PayPasswordInputView_ppv_squareLineColor, squareLineColor);
        isCodeText = typedArray.getBoolean(R.styleable.PayPasswordInputView_ppv_isCodeText, false);
        // When the attribute is absent the default is 15 raw pixels, not scaled by screen density.
        codeTextSize = typedArray.getDimensionPixelSize(R.styleable.PayPasswordInputView_ppv_codeTextSize, 15);
        typedArray.recycle();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        circlePaint = getPaint(5, Paint.Style.FILL, circleColor);
        bottomLinePaint = getPaint(2, Paint.Style.FILL, bottomLineColor);
        // getAtt reads no border color, so this frame keeps the gray default.
        borderPaint = getPaint(3, Paint.Style.STROKE, borderColor);
        // Divider lines take the divideLineColor and divideLineWidth read from XML.
        divideLinePaint = getPaint(divideLineWidth, Paint.Style.FILL, divideLineColor);
        squarePaint = getPaint(0, Paint.Style.FILL, squareColor);
        squareLinePaint = getPaint(3, Paint.Style.STROKE, squareLineColor);
        // Built last because it needs codeTextSize; onSizeChanged reads its font metrics, so it
        // must exist before the first layout.
        codeTextPaint = getCodeTextPaint();

    }

    private Paint getPaint(int width, Paint.Style style, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(width);
        paint.setStyle(style);
        paint.setColor(color);
        paint.setAntiAlias(true);//设置抗锯齿
        return paint;
    }

    private Paint getCodeTextPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(codeTextSize);
        return paint;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // All geometry uses integer division: a 300 by 100 view with six cells gives 50 px cells,
        // dot and character centres at x 25, 75 … 275 (startX 25) and a centre line at y 50.
        height = h;
        width = w;
        /**WeChat絵制初始化**/
        divideLineWStartX = width / maxCount;
        /**BottomLine绘制初始化**/
        startX = width / maxCount / 2;//每个圆点的开始x坐标
        startY = height / 2;//每个圆点的开始y坐标
        // Dividing by maxCount + 2 keeps each underline shorter than its cell: 300 / 8 = 37 px
        // against 50 px cells, which leaves gaps between them.
        bottomLineLength = width / (maxCount + 2);//BottomLine长度
        /**四方格**/
        squareStartX = width / maxCount;
        // Each square is its cell less a 40 px gap, centred in the cell under its character:
        // 300 px and six cells give 50 px cells and 10 px squares.
        squareWidth = squareStartX - 40;
        squarePadding = 40;
        // Code text sits in the middle of the view's height; the square style centres it in its
        // square instead.
        Paint.FontMetrics fontMetrics = codeTextPaint.getFontMetrics();
        // With top -20 and bottom 6 in a 100 px view: 50 + 10 - 3 = 57.
        baseLineY = (int) (height / 2 - fontMetrics.top / 2 - fontMetrics.bottom / 2);

        // Spans the whole view; it is the outline of the divided-box style.
        rectF.set(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each style paints its frame before the dots or characters so they land on top; the
        // square style must also run before drawCodeText because it moves baseLineY.
        switch (psdType) {
            case psdType_weChat:
                drawWeChatBorder(canvas);//微信边框
                drawItemFocused(canvas,position);//选中状态
                break;

            case psdType_bottomLine:
                drawBottomBorder(canvas);//BottomLine
                break;

            case psdType_square:
                drawSquare(canvas);
                break;
        }
        //绘制圆点密码或文本
        if (isCodeText) {
            drawCodeText(canvas);
        } else {
            drawPsdCircle(canvas);
        }
    }

    /**
     * 微信边框
     *
     * @param canvas
     */
    private void drawWeChatBorder(Canvas canvas) {
        // The corner radius comes from the rectAngle attribute. With six 50 px cells the dividers
        // fall at x 50, 100, 150, 200 and 250, which is maxCount - 1 lines.
        canvas.drawRoundRect(rectF, rectAngle, rectAngle, borderPaint);
        //绘制分割线
        for (int i = 0; i < maxCount - 1; i++) {
            canvas.drawLine(divideLineWStartX * (i + 1), 0, divideLineWStartX * (i + 1), height, divideLinePaint);
        }
    }

    /**
     * 不选中的带框边框
     *
     * @param canvas
     */
    private void drawSquare(Canvas canvas) {
        for (int i = 0; i < maxCount; i++) {
            // The top is 0 and the height equals squareWidth, so each box is a true square aligned
            // to the view's top edge.
            RectF rectF = new RectF(i * squareStartX + squarePadding / 2, 0, i * squareStartX + squarePadding / 2 + squareWidth, squareWidth);
            if (isCodeText) {
                Paint.FontMetrics fontMetrics = codeTextPaint.getFontMetrics();
                float top = fontMetrics.top;//为基线到字体上边框的距离,即上图中的top
                float bottom = fontMetrics.bottom;//为基线到字体下边框的距离,即上图中的bottom
                // Centres the glyph vertically in the square. Because top is negative and bottom
                // positive, this lowers the baseline by half the ascent-descent difference.
                baseLineY = (int) (rectF.centerY() - top / 2 - bottom / 2);//基线中间点的y轴计算公式
            }
            // The fill is painted before the outline so the stroke stays visible; both use a 10 px
            // corner radius.
            canvas.drawRoundRect(rectF, 10, 10, squarePaint);
            canvas.drawRoundRect(rectF, 10, 10, squareLinePaint);
        }
    }

    /**
     * 当前选中
     * @param canvas
     * @param position
     */
    private void drawItemFocused(Canvas canvas,int position) {
        // The parameter shadows the field. When every cell is filled it equals maxCount, and no
        // outline is drawn.
        if(position>maxCount-1){
            return;
        }
        //绘制选中边框
        focusedRecF.set(divideLineWStartX * position, 0, divideLineWStartX * (position+1), height);
        canvas.drawRoundRect(focusedRecF, rectAngle, rectAngle, getPaint(3, Paint.Style.STROKE, focusedColor));//绘制选中边框
    }

    /**
     * 底部横线
     *
     * @param canvas
     */
    private void drawBottomBorder(Canvas canvas) {
        for (int i = 0; i < maxCount; i++) {
            // Uses the same centres as the dots, 25 + 50 i for 50 px cells, with the line reaching
            // half of bottomLineLength to each side along the bottom edge.
            cX = startX + i * 2 * startX;
            canvas.drawLine(cX - bottomLineLength / 2, height, cX + bottomLineLength / 2, height, bottomLinePaint);
        }
    }


    /**
     * 绘制密码的圆点
     *
     * @param canvas
     */
    private void drawPsdCircle(Canvas canvas) {
        // Only filled cells get a dot, so the count follows textLength, not maxCount.
        for (int i = 0; i < textLength; i++) {
            float cX = startX + i * 2 * startX;//每个圆点的x坐标
            canvas.drawCircle(cX, startY, radius, circlePaint);//绘制圆点密码
        }
    }


    private void drawCodeText(Canvas canvas) {
        char[] text = getText().toString().toCharArray();
        for (int i = 0; i < textLength; i++) {
            float cX = startX + i * 2 * startX;//每个圆点的x坐标
            // Each character is centred on the same x as its dot and placed on baseLineY.
            canvas.drawText(String.valueOf(text[i]), cX, baseLineY, codeTextPaint);
        }
    }


    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, final int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Typing the third character gives 2 + 1 = 3, so the fourth cell is outlined next;
        // deleting it gives 2 + 0 = 2.
        position = start+lengthAfter;
        textLength = text.toString().length();
        // The listener hears every change, not only completion; isComplete is true only when the
        // length equals maxCount, and the string passed is trimmed.
        if (mListener != null) {
            if (textLength == maxCount) {
                mListener.inputFinished(getPasswordString(), true);
            } else {
                mListener.inputFinished(getPasswordString(), false);
            }

        }
        invalidate();//每次文字改变后进行重绘
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        /**禁止Edittext长按选中--禁用选择复制**/
        //判断起始位置是否相等, 相等说明未选中(不会触发选择复制),则强制将光标置于末尾
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }

    public interface onPasswordListener {//接口
        //如果密码框里的文本改变了就会调用这个方法,targetText为输入框里面的文本,
        // isComplete为true则说明密码已经输入完毕,为false说明密码未输入完毕
        void inputFinished(String targetText, boolean isComplete);
    }

    /**
     * Trims spaces at both ends, so the result can be shorter than textLength.
     */
    public String getPasswordString() {
        return getText().toString().trim();
    }

    /**
     * 设置监听对象
     *
     * @param mListener 自定义监听类
     */
    public void setComparePassword(onPasswordListener mListener) {
        // Only one listener is held; each call replaces the last, and null stops the callbacks.
        this.mListener = mListener;
    }

    /**
     * 清楚输入框文本
     */
    public void cleanPsd() {
        // Clearing passes through onTextChanged, so the listener receives an empty string with
        // isComplete false, and the view is redrawn.
        setText("");
    }
}
