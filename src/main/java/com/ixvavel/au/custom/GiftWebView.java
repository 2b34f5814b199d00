/*
 * WebView that ignores touches: onTouchEvent always returns false, so the page gets no touch
 * scrolling or taps and the event stays unconsumed.
 */
package com.ixvavel.au.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class GiftWebView  extends WebView {
    public GiftWebView(Context context) {
        super(context);
    }

    public GiftWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
            return false; 
    }
}
