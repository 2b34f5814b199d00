/*
 * Fills the "more" grid cells from LiveRoomUI's parallel arrays. moreTitles sets the count, and
 * moreIcons and moreLabels are read at the same position, so both must be at least as long. A
 * label becomes a count badge; TimesResponseHandler sets label 7 and then refreshes the grid.
 */
package com.ixvavel.liveroom.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavel.au.R;

/**
 * 更多面板的adapter
 */
final class LiveRoomMoreAdapter extends BaseAdapter {
	private LiveRoomUI liveRoom;
	
	LiveRoomMoreAdapter(LiveRoomUI liveRoomUI){
		this.liveRoom = liveRoomUI;
	}
	@Override
	public final int getCount() {
		return liveRoom.moreTitles.length;
	}

	@Override
	public final Object getItem(final int position) {
		return null;
	}

	@Override
	public final long getItemId(final int position) {
		return 0;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		View convert = convertView;
		// Inflates only when no recycled cell is given; reused cells get icon, title and badge
		// reset below, so no stale values remain.
		if (convert == null) {
			convert = liveRoom.getLayoutInflater().inflate(R.layout.live_room_more_griditem, null);
		}
		ImageView moreIcon = (ImageView) convert.findViewById(R.id.more_icon);
		TextView moreText = (TextView) convert.findViewById(R.id.more_text);
		TextView moreNum = (TextView) convert.findViewById(R.id.numText);
		// 更新图标,标题，数量
		moreIcon.setImageResource(liveRoom.moreIcons[position]);
		moreText.setText(liveRoom.moreTitles[position]);
		// Null hides the badge; any string, even an empty one, shows it.
		if(liveRoom.moreLabels[position]==null){
			moreNum.setVisibility(View.GONE);
		}else{
			moreNum.setText(liveRoom.moreLabels[position]);
			moreNum.setVisibility(View.VISIBLE);
		}
		return convert;
	}
    
}
