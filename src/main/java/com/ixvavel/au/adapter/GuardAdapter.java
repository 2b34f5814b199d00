/*
 * Lists guards with a level badge and a name, and shows whether each one is online through
 * opacity. addGuard and subtractGuard set the matching entry's online value to 1 or 2 and then
 * re-sort the list with ComparatorGuard. Neither method notifies observers, so the caller must
 * refresh the view.
 */
package com.ixvavel.au.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavel.au.R;
import com.ixvavel.au.bean.Guard;
import com.ixvavel.auth.util.ComparatorGuard;

import java.util.Collections;
import java.util.List;

public class GuardAdapter extends BaseAdapter {

	private Context mContext;
	private List guardList;
	
	public GuardAdapter(Context mContext, List guardList)
	{
		this.mContext =mContext;
		this.guardList = guardList;
	}
	
	/**
	 * Finds the entry with indexOf and a temporary Guard built from the account id, so matching
	 * depends on Guard's equals. An unknown id changes nothing, and a guard that is not already
	 * listed is never inserted.
	 */
	public void addGuard(long accountid){
		if(guardList != null){
			int index = guardList.indexOf(new Guard(accountid));
			if(index >= 0)
			{
				((Guard)guardList.get(index)).setOnline(1);
				Collections.sort(guardList, ComparatorGuard.getInstance());
			}
			
		}
	}
	
	public void subtractGuard(long accountid){
		// Sets the matched entry's online value to 2 and re-sorts. A null list or an unknown id
		// leaves everything as it was.
		if(guardList != null && guardList.indexOf(new Guard(accountid)) >= 0){
			((Guard)(guardList.get(guardList.indexOf(new Guard(accountid)))))
				.setOnline(2);
			Collections.sort(guardList, ComparatorGuard.getInstance());
		}
	}

	@Override
	public int getCount() {
		return guardList != null?guardList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return guardList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GuardViewHolder holder;
		Guard guard = (Guard)guardList.get(position);
		if(convertView == null){
			holder = new GuardViewHolder();
			convertView = View.inflate(mContext, R.layout.guard_list_item, null);
			holder.guardIcon = (ImageView) convertView.findViewById(R.id.guardlevel);
			holder.nameText = (TextView) convertView.findViewById(R.id.guardname);
			convertView.setTag(holder);
		}else{
			holder = (GuardViewHolder) convertView.getTag();
		}
		
		ImageView levelImageView = holder.guardIcon;
		// Levels 1 to 5 each map to their own badge image. Any other level sets no image.
		switch (guard.getLevel()) {
		case 5:
			levelImageView.setImageResource(R.drawable.noble5);
			break;
		case 4:
			levelImageView.setImageResource(R.drawable.noble4);
			
			break;
		case 3:
			
			levelImageView.setImageResource(R.drawable.noble3);
			
			break;
		case 2:
			
			levelImageView.setImageResource(R.drawable.noble2);
			
			break;
		case 1:
			
			levelImageView.setImageResource(R.drawable.noble1);
			
			break;

		default:
			break;
		}
		holder.nameText.setText(guard.getNickName());
		
		// An online value of 2 dims the row to alpha 50*255/100, which is 127 after integer
		// division, for both the badge and the black text. Every other value restores full alpha
		// 255. Both branches set the alpha because rows are recycled.
		if(guard.getOnline() == 2){
			holder.guardIcon.setAlpha(50*255/100);// 设置透明度
			holder.nameText.setTextColor(Color.argb(50*255/100, 0, 0, 0));
		}else{
			holder.guardIcon.setAlpha(100*255/100);
			holder.nameText.setTextColor(Color.argb(100*255/100, 0, 0, 0));
		}
		return convertView;
	}
	
}
