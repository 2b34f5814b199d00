/*
 * Supplies one page of a face-icon grid. The constructor takes a page number and picks up to 14
 * consecutive indices into Constants.liveFaceListRes. getItem returns the text token for a face,
 * getItemId returns its resource index, and getView draws the image at that index.
 */
package com.ixvavel.au.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixvavel.auth.util.Constants;
import com.ixvavel.auth.util.Utils;

import java.util.ArrayList;

public class LiveFaceAdapter extends BaseAdapter {
	/**
	 * The total number of faces, which caps the last page.
	 */
	public int size = Constants.liveFaceListRes.length;
	public Context context;
	private ArrayList faceIds;
	private ArrayList faceTexts;

	public LiveFaceAdapter(Context context, int position) {
		this.context = context;
		faceIds = new ArrayList();
		faceTexts = new ArrayList();
		// Page p covers indices p*14 up to p*14+13. Page 1 gives 14 to 27, and the last page stops
		// early at size.
		for (int i = position * 14; i < (position + 1) * 14 && i < size; i++) {
			faceIds.add(i);
			// Tokens are numbered from 1, so index 14 becomes "[#imgface15#]".
			faceTexts.add("[#imgface" + (i+1) + "#]");
		}
	}

	@Override
	public int getCount() {
		return faceIds.size();
	}

	@Override
	public Object getItem(int position) {
		return faceTexts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (Integer) faceIds.get(position);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ImageView imageView;
		if (view == null) {
			imageView = new ImageView(context);
			// Each cell is a 30dp square converted to pixels, and the image is stretched to fill
			// it.
			int i = Utils.dip2px(context, 30.0F);
			imageView.setLayoutParams(new AbsListView.LayoutParams(i, i));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			imageView = (ImageView) view;
		}
		imageView.setImageResource(Constants.liveFaceListRes[(Integer) faceIds.get(position)]);
		return imageView;
	}
}
