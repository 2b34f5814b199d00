/*
 * List adapter for a ranking of anchors. Each row is inflated once, and its views are cached in a
 * RankViewHolder kept as the view tag. Every bind then sets medal icons for the top three
 * positions, loads the avatar through the shared image loader, and picks a level icon from credit
 * or wealth depending on the host flag. It also fills in the one-based rank, the nickname and the
 * user number.
 */
package com.ixvavel.au.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavel.au.R;
import com.ixvavel.au.bean.Anchor;
import com.ixvavel.auth.util.Utils;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class RankAdapter extends BaseAdapter {
	protected MemoryCache mMemoryCache;
	protected ImageLoader mImageLoader = null;
	private Context context;
	/**
	 * Raw list whose elements must be Anchor objects; getItem and getView cast each element and
	 * throw ClassCastException otherwise.
	 */
	private ArrayList dataList;
	private boolean isHost;
	protected DisplayImageOptions mOptions;

	public RankAdapter(Activity context, ArrayList dataList, boolean isHost) {
		this.context = context;

		this.dataList = dataList;
		this.isHost = isHost;
		mImageLoader = ImageLoader.getInstance();
		// RGB_565 uses half the bitmap memory of ARGB_8888, and disc caching lets avatars reload
		// without fetching again; the stub image shows while loading.
		mOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).showStubImage(R.drawable.loading_image)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}

	@Override
	public int getCount() {

		// A null list reports zero rows.
		return dataList != null ? dataList.size() : 0;

	}

	@Override
	public Anchor getItem(int position) {
		return (Anchor) dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankViewHolder holder = null;
		LayoutInflater inflater = null;
		Anchor anchor = (Anchor) dataList.get(position);

		if (convertView == null) {
			holder = new RankViewHolder();
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.host_att_list_item, null);
			holder.ivRank = (TextView) convertView
					.findViewById(R.id.iv_att_rank);
			holder.ivHead = (ImageView) convertView
					.findViewById(R.id.iv_att_head);
			holder.ivLevel = (ImageView) convertView
					.findViewById(R.id.iv_host_level);
			holder.ivIndex = (ImageView) convertView
					.findViewById(R.id.iv_rank_index);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.tv_nickname);

			holder.btCancle = (Button) convertView
					.findViewById(R.id.bt_cancel);
			
			holder.accountNum = (TextView) convertView.findViewById(R.id.tv_liang);
			

			// Hidden once at inflation and never shown again, so recycled rows need no reset for
			// it.
			holder.btCancle.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (RankViewHolder) convertView.getTag();
		}
		
		// Recycled rows must hide the medal explicitly for position 3 and beyond, or a reused
		// top-three row would keep its medal.
		if(position == 0 || position == 1 || position == 2){
			holder.ivIndex.setVisibility(View.VISIBLE);
			switch (position) {
			case 0:
				holder.ivIndex.setImageResource(R.drawable.rank_one);
				break;
			case 1:
				holder.ivIndex.setImageResource(R.drawable.rank_two);
				break;
			case 2:
				holder.ivIndex.setImageResource(R.drawable.rank_three);
				break;
			}
		}else{
			holder.ivIndex.setVisibility(View.GONE);
		}

		String avatar = anchor.getAvatar();
		mImageLoader.displayImage(avatar, holder.ivHead, mOptions, null);
		if (isHost) {  // 排行榜显示等级
			Utils.setHostLevel(anchor.getCredit(), holder.ivLevel);
		} else { // 贡献榜显示等级
			Utils.setUserLevelByInt(anchor.getWeath(), holder.ivLevel);
		}
		// Positions are zero-based, so position 0 shows "1". Evaluation runs left to right, so
		// position + 1 is added as ints before the string is appended.
		holder.ivRank.setText(position + 1 + "");
		holder.tvName.setText(anchor.getNickName());
		// For example, user number 123 displays as ID:123.
		holder.accountNum.setText("ID:"+anchor.getUserNum());
		return convertView;
	}

	/**
	 * Inner non-static class, so each holder keeps a reference to its enclosing adapter.
	 */
	public class RankViewHolder {
		public TextView ivRank;
		public ImageView ivHead;
		public ImageView ivLevel;
		public ImageView ivIndex;
		public TextView tvName;
		public Button btCancle;
		public TextView accountNum;
	}

}
