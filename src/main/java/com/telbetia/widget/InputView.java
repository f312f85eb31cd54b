/*
 * Collects a fixed-length numeric code, such as a PIN, in a custom View. It draws a row of square
 * boxes and fills them with dots or with the digits typed. Keys from hardware or from the soft
 * keyboard (through MyInputConnection) reach MyKeyListener, which edits the shared result list and
 * redraws. When every box is filled, or Enter is pressed with every box filled, InputCallBack gets
 * the digits as one string. Focus changes show or hide the soft keyboard and start an animator on
 * the FocusLine value.
 */
package com.telbetia.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.telbetia.JGTool.JGColor;
import com.telbetia.R;

import java.util.ArrayList;

public class InputView extends View {
   
	/**
	 * Side length in pixels of each square box; onMeasure may overwrite it with the measured
	 * height minus one.
	 */
	private int size;
	private int textsize =40;
	private int innerMargin;//子view直接的距离
	private int mBorderColor;
	private int mDotColor;
	/**
	 * Number of boxes, which is also the most digits result may hold.
	 */
	private int count;
	private Paint mBorderPaint;
	private Paint mDotPaint;
	private Paint wordsPaint;
	private Paint bgPaint;
	private boolean showPassWord;
	private int mRoundRadius;//圆角值
	
	private float mFocusLineLength;//输入时外边框长度
	private InputMethodManager input;
	/**
	 * Typed digits (0 to 9) in order; onDraw and ensureFinishInput both read it, and its size
	 * decides how many boxes are filled.
	 */
	private ArrayList<Integer> result;
	private ObjectAnimator mFocusAnim;
	private InputCallBack inputCallBack;
	
	public InputView(Context context) {
		super(context);
        showPassWord =false;
		init(null);
	}
	
	public InputView(Context context, AttributeSet attrs) {
		super(context, attrs);
        showPassWord =false;
		init(attrs);
	}
	
	public InputView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
        showPassWord =false;
		init(attrs);
	}
	
	//初始化
	void init(AttributeSet attrs) {
		float density = InputView.this.getResources().getDisplayMetrics().density;//得到屏幕密度
		// 设置该属，使控件接受焦点
		setFocusable(true);
		// 设置该属性, 使控件可以接受珠焦点模式。
		setFocusableInTouchMode(true);
		// The same InputMethodManager is used by touch, focus and window-focus handling to show or
		// hide the keyboard.
		input = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		result = new ArrayList<Integer>();
		if(attrs!=null) {
			TypedArray ta = getContext().obtainStyledAttributes(attrs,R.styleable.PswInputView);
			// 边框默认颜色为浅灰色
			mBorderColor = ta.getColor(3, Color.LTGRAY);
			// 实心圆默认颜色为灰色
			mDotColor = ta.getColor(2,Color.GRAY);
			//一行内子View的个数
			count = ta.getInt(1, 6);

			ta.recycle();
		}else {
			mBorderColor =Color.LTGRAY;
	        mDotColor =Color.GRAY;
	        count =6;
		}
		 // Sizes scale with screen density; at density 2 this gives size 60, textsize 40 and
		 // innerMargin 20.
		 size = (int)(30*density);
         textsize =(int)(20*density);
		innerMargin = (int)(10*density);
		// 设置边框画笔
		mBorderPaint = new Paint();
		mBorderPaint.setAntiAlias(true);
		mBorderPaint.setStrokeWidth(2);
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setColor(JGColor.INPUT_BORDER_COLOR);

		// 设置内部的小点
		mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mDotPaint.setStrokeWidth(2);
		mDotPaint.setStyle(Paint.Style.FILL);
		mDotPaint.setColor(mDotColor);

	    mRoundRadius = (int)(3*density);
	    mFocusLineLength = 0;
		
		setOnKeyListener(new MyKeyListener());
		
		wordsPaint=new Paint();
		wordsPaint.setColor(JGColor.APP_TEXT_SECOND);
		wordsPaint.setAntiAlias(true);
        wordsPaint.setTextSize(textsize);
        wordsPaint.setTypeface(Typeface.DEFAULT_BOLD);
        
		 bgPaint=new Paint();
        bgPaint.setColor(Color.WHITE);
        bgPaint.setStrokeJoin(Paint.Join.ROUND);
        bgPaint.setStrokeWidth(3);
	
        
	}
	/**宽高测量*/
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);
		//自适应
		if (width == -1) {
			if (height != -1) {
				// Width is wrap-content and height is exact, so the boxes take the height as their
				// side: height 100, count 6, margin 20 gives width 100*6+20*5 = 700 and size 99.
				width = height * count + innerMargin * (count - 1);
				size = height - 1;
			} else {
				// Neither side is exact, so the content size comes from size: 60*6 + 20*5 = 460
				// wide and 60 high.
				width = size * count + innerMargin * (count - 1);
				height = size;
			}
		} else if (height == -1) {
			// Height is wrap-content and width is exact, so the margins are removed and the rest
			// is split among the boxes: (700 - 20*5) / 6 = 100, and size becomes 99.
			height = (width - innerMargin * (count - 1)) / count;
			size = height - 1;
		}
		// resolveSize still caps the computed values at an AT_MOST limit.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}
	
	/**宽度测量（at_most->自适应，返回-1）*/
	private int measureWidth(int widthMeasureSpec) 
	{
		// EXACTLY returns the spec size unchanged; AT_MOST and UNSPECIFIED size to the content.
		int specMode = MeasureSpec.getMode(widthMeasureSpec);
		int specSize = MeasureSpec.getSize(widthMeasureSpec);
		if (specMode != MeasureSpec.EXACTLY) {
			specSize = -1;
		}
		return specSize;
	}

	/** 高度测量 */
	private int measureHeight(int heightMeasureSpec) {
		int specMode = MeasureSpec.getMode(heightMeasureSpec);
		int specSize = MeasureSpec.getSize(heightMeasureSpec);
		if (specMode != MeasureSpec.EXACTLY) {
			specSize = -1;
		}
		return specSize;
	}
	// 按下的时候进行焦点请求
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = false;
		// The view consumes ACTION_DOWN so that it gets focus and opens the keyboard; every other
		// action goes to View's default handling.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			requestFocus();
			input.showSoftInput(this, InputMethodManager.SHOW_FORCED);
			ret = true;
		} else {
			ret = super.onTouchEvent(event);
		}
		return ret;
	}
	
	// 获取焦点具体操作
	@Override
	protected void onFocusChanged(boolean focused,int direction,Rect previouslyFocusedRect) 
	{
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		// Ends any running animator first, so an earlier focus change can't keep animating after
		// the new one starts.
		if (null != mFocusAnim) {
			mFocusAnim.end();
		}
		if (focused) {
			// Animates from the current length, not from zero, so a focus change in the middle of
			// an animation continues from where it stopped.
			mFocusAnim = ObjectAnimator.ofFloat(this, "FocusLine",new float[] { mFocusLineLength, (float) (getWidth() - mRoundRadius * 2) });
			input.showSoftInput(this, InputMethodManager.SHOW_FORCED);
		} else {

			mFocusAnim = ObjectAnimator.ofFloat(this, "FocusLine",new float[] { mFocusLineLength, 0 });
			input.hideSoftInputFromWindow(getWindowToken(), 0);
		}
		mFocusAnim.setDuration(1000).setInterpolator(new OvershootInterpolator());;
		mFocusAnim.start();
	}
	
	/**失去焦点*/
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// Hides the keyboard when the whole window loses focus, which onFocusChanged alone doesn't
		// cover.
		if (!hasWindowFocus) {
			input.hideSoftInputFromWindow(getWindowToken(), 0);
		}
	}
	/**最终需要显示的样式*/
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth() - 2;
		int height = getHeight() - 2;
        /**背景*/
		for (int i = 0; i < count; i++) {
			// Box i spans x from (size+innerMargin)*i to that plus size; with size 60 and margin
			// 20, box 2 spans 160 to 220.
			float x1=(size+innerMargin)*i;//每一个方框的起点x坐标
			float x2=size+(size+innerMargin)*i;//右
			int y=0;//每一个方框的起点y坐标
			RectF mRoundRect = new RectF();
			mRoundRect.set(x1, y, x2,size);
			// The white fill is drawn before the border so that the border stays visible on top.
			canvas.drawRoundRect(mRoundRect, mRoundRadius,mRoundRadius, bgPaint);
		    RectF rect = new RectF();
			rect.set(x1, y, x2,size);
			canvas.drawRoundRect(mRoundRect, mRoundRadius,mRoundRadius, mBorderPaint);
		}
		
        
		if(showPassWord){
			for (int i = 0; i < result.size(); i++){
				 
					Rect r = new Rect();
					wordsPaint.getTextBounds(""+String.valueOf(result.get(i)), 0, 1, r);
					int w = r.width();
					int h = r.height();
					// Horizontal centre of box i: 60*2.5 + 20*2 = 190 for i = 2, the middle of 160
					// to 220.
					float x =(float) ((double)size*((double)i+0.5)+innerMargin*i);
					// Places the baseline half the glyph height below the box centre, so the digit
					// sits vertically centred.
					int y = size/2+h/2;
					wordsPaint.setTextAlign(Paint.Align.CENTER);
					wordsPaint.setTextSize(size/3);
					canvas.drawText(""+String.valueOf(result.get(i)), x, y, wordsPaint);
			}
		}else{
		// 每一个小点的半径
		int circleSize = size/8;
		for (int i = 0; i < result.size(); i++) {//根据输入的位数画内部小点
			 
			    // Uses the same centre as the digit text, so switching modes keeps each mark in
			    // its box.
			    float cx = (float) (size * (i + 0.5) +innerMargin * i);
				int cy = size / 2;
				canvas.drawCircle(cx, cy, circleSize, mDotPaint);
		 
		}
		}
	}
	
	@Override
	public boolean onCheckIsTextEditor() {
		// Returning true makes the IME treat this view as a text editor and ask it for an
		// InputConnection.
		return true;
	}
	
	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		// A number input type asks the soft keyboard for a numeric layout, and the action button
		// shows as Done.
		outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
		outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
		// With fullEditor false, BaseInputConnection sends committed text to the view as key
		// events, so typed digits reach MyKeyListener.
		return new MyInputConnection(this, false);
	}
	
	/**在外部获取输入完成的回调方法*/
	public void setInputCallBack(InputCallBack inputCallBack) {
		this.inputCallBack = inputCallBack;
	}
	public  void setShowPassword(boolean password){
		showPassWord =password;
         invalidate();
	}
   public boolean  getShowPassword(){
   	return showPassWord;
   }
   
   public void changeShow(){
	   showPassWord = !showPassWord;
	   invalidate();
   }
   
   public void clearResult(){
	   // Masking is turned back on as well, so a new entry starts hidden.
	   showPassWord = false;
	   result.clear();
	   invalidate();
   }
	
	class MyInputConnection extends BaseInputConnection {
		public MyInputConnection(View targetView, boolean fullEditor) {
			super(targetView, fullEditor);
		}
		@Override
		public boolean commitText(CharSequence text, int newCursorPosition) {
			return super.commitText(text, newCursorPosition);
		}
		@Override
		public boolean deleteSurroundingText(int beforeLength, int afterLength) {
			boolean ret;
			// A single backspace from a soft keyboard becomes a DEL key down and up, so
			// MyKeyListener removes the last digit; other deletions use the default handling.
			if (beforeLength == 1 && afterLength == 0) {
				ret = super.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_DEL))&& super.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
			} else {
				ret = super.deleteSurroundingText(beforeLength, afterLength);
			}
			return ret;
		}
	}
	
	/**输入满位数或按确定键时触发*/
	public interface InputCallBack {//输入完成的回调方法
		void onInputFinish(String password);
	}
	
	class MyKeyListener implements OnKeyListener {//按键监听
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean isConsume = false;
			// Only key-down events act; key-up and repeat-free handling keeps each press counted
			// once.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {// down
				// Shift combinations are passed on unconsumed, so shifted number-row keys are not
				// read as digits.
				if (event.isShiftPressed()) {// 避免与大写输入法冲突
					isConsume = false;
				} else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {// 数字键
					// Digits beyond count are dropped but still consumed, so a full entry stays
					// unchanged.
					if (result.size() < count) {
						int i = keyCode - KeyEvent.KEYCODE_0;
						result.add(i);// 记录输入的数字
						invalidate();// 请求重绘
						// Checked after every added digit, so the callback fires the moment the
						// last box fills: digits 1 to 6 with count 6 give "123456".
						ensureFinishInput();
					}
					isConsume = true;
				} else if (keyCode == KeyEvent.KEYCODE_DEL) {// delete
					if (!result.isEmpty()) {
						result.remove(result.size() - 1);
						invalidate();
					}
					isConsume = true;
				} else if (keyCode == KeyEvent.KEYCODE_ENTER) {// enter
					isConsume = true;
					// Enter only completes input when every box is filled; with fewer digits
					// ensureFinishInput does nothing.
					ensureFinishInput();
				} else {
					isConsume = false;
				}
			}
			return isConsume;
		}
		void ensureFinishInput() 
		{
			// Needs both a full entry and a registered callback; without a callback the digits are
			// kept but not reported.
			if (result.size() == count && null != inputCallBack) {
				StringBuffer sb = new StringBuffer();
				for (Integer i : result) {
					sb.append(i);
				}
				inputCallBack.onInputFinish(sb.toString());
			}
		};
	}
	
    /**
     * Stores the animated value and redraws; this is the setter that the FocusLine animator
     * targets by name.
     */
    private void setFocusLine(float length) //传入值
	{
		mFocusLineLength = length;
		invalidate();
	}
}
