/*
 * Image view that paints its picture as a circle inside a border ring. onMeasure stores the final
 * width and height. onDraw takes the bitmap from a BitmapDrawable or from the top layer of a
 * TransitionDrawable and scales it to those sizes. It then fills two circles: the border paint at
 * full radius, and the image shader shrunk by the border width. The border setters only update
 * state and invalidate.
 */
package com.ixvavel.au.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CircularImageView extends ImageView {
	/**
	 * Kept between draws, so when the drawable is of neither handled type the previously found
	 * picture is drawn again.
	 */
	private Bitmap bitmap;
	private BitmapShader bitmapShader;
	private Paint paint;
	private Paint borderPaint;
	/**
	 * Set in onMeasure and read by onDraw for the scaled bitmap size and the circle's center and
	 * radius.
	 */
	private int viewWidth;
	private int viewHeight;
	/**
	 * Ring thickness in pixels, subtracted from the image circle's radius.
	 */
	private int borderWidth = 0;
	/** 触摸的状态 */
	private int action;
	public CircularImageView(Context context) {
		super(context);
		init();
	}

	public CircularImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * 初始化画笔
	 */
	private void init() {
		paint = new Paint();
		paint.setAntiAlias(true);

		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);

		// The border starts white, but with width 0 the image circle covers it fully, so
		// setBorderWidth is needed for a visible ring.
		setBorderColor(Color.WHITE);
	}

	/**
	 * ImageView's own drawing is not called, so the two circles are all that gets painted.
	 */
	public void onDraw(Canvas canvas) {
		try {

			Drawable drawable = getDrawable();
			if (drawable instanceof BitmapDrawable){
				// 防止空指针
				BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable; 
				if (bitmapDrawable != null) {
					bitmap = bitmapDrawable.getBitmap();
				}
			} else if (drawable instanceof TransitionDrawable) {
				TransitionDrawable trdawable = (TransitionDrawable)drawable;
				// Uses the last layer, which is the image the transition ends on.
				BitmapDrawable drawabledd = (BitmapDrawable) trdawable.getDrawable(trdawable.getNumberOfLayers() - 1);
				if (drawabledd != null) {
					bitmap = drawabledd.getBitmap();
				}
			}
			if (bitmap != null) {
				// A new scaled copy and shader are built on every draw, sized to the view so the
				// CLAMP edges never show.
				bitmapShader = new BitmapShader(Bitmap.createScaledBitmap(bitmap,
						viewWidth, viewHeight, false), Shader.TileMode.CLAMP,
						Shader.TileMode.CLAMP);
				paint.setShader(bitmapShader);
				// Both circles are centered at half the width with radius half the width. For
				// example, a 100-pixel-wide view with border 4 draws a radius-50 ring and a
				// radius-46 image; integer division drops any odd pixel.
				canvas.drawCircle(viewWidth / 2, viewWidth / 2, viewWidth / 2, borderPaint);
				canvas.drawCircle(viewWidth / 2, viewWidth / 2, viewWidth / 2 - borderWidth, paint);
			}

			switch (action) {
				case MotionEvent.ACTION_DOWN:
					setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
					break;
				default:
					break;
			}

			clearColorFilter();
		} catch (Exception e) {

		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 获取控件的默认宽度 
		int viewWidthSize = 0;
		// EXACTLY sizes are taken as they are. Otherwise the size is the ImageView's own measure
		// of its picture.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int viewWidthModel = MeasureSpec.getMode(widthMeasureSpec);
		if (viewWidthModel != MeasureSpec.EXACTLY) {
			viewWidthSize = getMeasuredWidth();
		} else {
			viewWidthSize = MeasureSpec.getSize(widthMeasureSpec);
		}

		// 获取控件的默认高度 
		int viewHeightSize = 0;
		int viewHeightModel = MeasureSpec.getMode(heightMeasureSpec);
		if (viewHeightModel != MeasureSpec.EXACTLY) {
			viewHeightSize = getMeasuredHeight();
		} else {
			viewHeightSize = MeasureSpec.getSize(heightMeasureSpec);
		}

		// Cached for onDraw; these are the same values passed to setMeasuredDimension.
		viewWidth = viewWidthSize;
		viewHeight = viewHeightSize;
		setMeasuredDimension(viewWidth, viewHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Remembers the latest touch action for the pressed check in onDraw.
		action = event.getAction();
		return super.onTouchEvent(event);
	}
	/**
	 * 描边颜色
	 */
	public void setBorderColor() {
		// Color 0 is fully transparent, so this makes the ring invisible.
		setBorderColor(0);
	}

	/**
	 * 描边颜色
	 */
	public void setBorderColor(int id) {
		if (borderPaint != null) {
			borderPaint.setColor(id);
		}
		invalidate();
	}

	/**
	 * 描边宽度
	 */
	public void setBorderWidth(int width) {
		this.borderWidth = width;
		invalidate();
	}
}
