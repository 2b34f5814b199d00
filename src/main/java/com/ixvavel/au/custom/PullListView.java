/*
 * List view whose vertical over-scroll limit is replaced by a fixed distance of 200dp, computed in
 * the attribute constructor; the horizontal limit passes through unchanged.
 */
package com.ixvavel.au.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullListView  extends ListView
{
	private Context mContext;
	private int overScrollDistance;
	/**
	 * This constructor leaves overScrollDistance at 0, so vertical over-scroll is limited to zero
	 * pixels.
	 */
	public PullListView(Context context) 
	{
		super(context);
	}
	
	public PullListView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		mContext = context;
		float density = mContext.getResources().getDisplayMetrics().density;
		// For example, density 2.0 gives 400 pixels.
		overScrollDistance = (int) (density * 200);
	}
	
	
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		return super.overScrollBy(deltaX, deltaY, scrollX,
				scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, overScrollDistance, isTouchEvent);
	}
}
