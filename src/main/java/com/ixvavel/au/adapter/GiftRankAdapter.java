/*
 * Renders a gift ranking in which rank comes only from the row position, so the list must already
 * be in rank order. Each row shows the receiver's name, the gift count followed by a fixed suffix,
 * a 1-based rank number, a gift icon loaded through Universal Image Loader, and a host level
 * derived from credit. The first three rows also get a medal.
 */
package com.ixvavel.au.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavel.au.R;
import com.ixvavel.au.bean.Gift;
import com.ixvavel.auth.util.Utils;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class GiftRankAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Holds Gift entries. It must not be null, because getCount calls size on it directly.
	 */
	private ArrayList giftList;
	
	protected ImageLoader mImageLoader = null;
	protected DisplayImageOptions mOptions;
	protected MemoryCache mMemoryCache;
	
    public GiftRankAdapter(Activity context,ArrayList clientListNewest) {
        this.mContext = context;
        this.giftList = clientListNewest;
        Bitmap loadingBitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.loading_image);
        Utils.toRoundBitmap(loadingBitmap, 50, 50, mContext);
        mImageLoader = ImageLoader.getInstance();
		// RGB_565 uses two bytes per pixel instead of the four ARGB_8888 uses. The logo is shown
		// while an icon loads, loaded icons are cached on disk, and they are decoded with
		// power-of-two downsampling.
		mOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
				.showStubImage(R.drawable.logo)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();
    }
	
	@Override
	public int getCount() {
		return giftList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftRankViewHolder holder;
		Gift gift = (Gift)giftList.get(position);
		// Views are looked up once per inflated row and reused through the holder stored in the
		// tag.
		if(convertView == null){
			holder = new GiftRankViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.gift_rank_list_item_layout, null);
			holder.ivRank = (TextView)convertView.findViewById(R.id.iv_gift_rank);
			holder.headView = (ImageView)convertView.findViewById(R.id.iv_gift_img);
			holder.nameText = (TextView)convertView.findViewById(R.id.tv_name);
			holder.ivLevel = (ImageView)convertView.findViewById(R.id.iv_user_level);
			holder.scoreText = (TextView)convertView.findViewById(R.id.tv_gift_num);
			holder.medalIcon = (ImageView)convertView.findViewById(R.id.iv_rank);
			convertView.setTag(holder);
		}else{
			holder = (GiftRankViewHolder)convertView.getTag();
		}
		holder.nameText.setText(gift.getReceiveName());
		holder.scoreText.setText(gift.getGiftCount()+"\u4e2a");
		// The rank label is position plus 1, so row 0 shows "1" and row 9 shows "10".
		holder.ivRank.setText(position+1+"");
		ImageView imageView = holder.headView;
    	String url = gift.getIconUrl();
    	// Passing a null listener means load results are not observed here.
    	mImageLoader.displayImage(url, imageView, mOptions, null);
		Utils.setHostLevel(gift.getCredit(), holder.ivLevel);
		// Visibility is reset first because a recycled row may have hidden its medal. Positions 0,
		// 1 and 2 get the three medal images, and every position from 3 onward hides the medal.
		holder.medalIcon.setVisibility(View.VISIBLE);
		if(position ==0){
			holder.medalIcon.setImageResource(R.drawable.rank_one);
		}else if(position ==1){
			holder.medalIcon.setImageResource(R.drawable.rank_two);
		}else if(position ==2){
			holder.medalIcon.setImageResource(R.drawable.rank_three);
		}else{
			holder.medalIcon.setVisibility(View.GONE);
		}
		return convertView;
	}

}
