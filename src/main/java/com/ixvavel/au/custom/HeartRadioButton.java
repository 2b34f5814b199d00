/*
 * Radio button that draws a numeric badge near its top-right corner. setNum posts a BadgeUpdater,
 * which replaces badgeView and sets badgeVisible; both fields are package-private so the updater
 * can change them. After the normal button drawing, onDraw renders badgeView to a bitmap and
 * paints it only while the flag is set.
 */
package com.ixvavel.au.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixvavel.au.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class HeartRadioButton extends RadioButton {
	/**
	 * Written by BadgeUpdater and read in onDraw. It starts false, so no badge shows until setNum
	 * gets a positive count.
	 */
	AtomicBoolean badgeVisible = new AtomicBoolean(false);
	TextView badgeView;
	
	 
	 public HeartRadioButton(Context context) {
	        this(context, null);
	    }

	    public HeartRadioButton(Context context, AttributeSet attrs) {
	        this(context, attrs, 0);
	    }
	    public HeartRadioButton(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	        badgeView=(TextView) LayoutInflater.from(context).inflate(R.layout.radio_textview_heart, null);
	    }

	    /**
	     * Field initializers run after the superclass constructor, so resources are available
	     * here; at density 2, 4dp becomes 8 pixels.
	     */
	    private int top = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()); // 距顶部的距离

	    
	    /**将一个View转化为Bitmap*/

	    public static Bitmap convertViewToBitmap(View view){
	        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
	                     MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
	        view.buildDrawingCache();
	        Bitmap bitmap = view.getDrawingCache();
	        return bitmap;
	    }


	    @Override
	    protected void onDraw(Canvas canvas) {
	        super.onDraw(canvas);
	        if(badgeVisible.get()){
	        	Bitmap badgeBitmap = convertViewToBitmap(badgeView);
		        // Places the badge three quarters of the free width from the left. For example,
		        // width 200 and badge 40 give (200-40)/4*3 = 120.
		        float left = (getWidth() -badgeBitmap.getWidth())/4.0F*3.0F; // 目的：为了摆放在右上角
		        canvas.drawBitmap(badgeBitmap, left, top, null);
	        }
	    }

	    public void setNum(int num) {
	    	
	        post(new BadgeUpdater(this,num));
	    }
}
