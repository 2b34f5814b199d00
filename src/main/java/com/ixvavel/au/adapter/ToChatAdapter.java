/*
 * List adapter that shows the nicknames of a raw list of UserBase objects. Each row is inflated
 * once from its layout, and the text view with the platform text1 id is rebound with the nickname.
 */
package com.ixvavel.au.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvavel.au.R;
import com.ixvavel.au.bean.UserBase;

import java.util.ArrayList;

public class ToChatAdapter extends BaseAdapter{

	private ArrayList userList;
	private Context context;
	
	public ToChatAdapter(Context context, ArrayList userList) {
		super();
		this.userList = userList;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The list must be non-null, since its size is read without a check.
		return userList.size();
	}

	@Override
	public String getItem(int position) {
		// Returns the nickname string rather than the user object.
		return ((UserBase) userList.get(position)).getNickname();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final UserBase info = (UserBase) userList.get(position);
		
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.room_pop_chat_to_item, null);
		}
		
		// The row layout must contain a TextView with android.R.id.text1; it is looked up on every
		// bind because no holder is cached.
		TextView text = (TextView) convertView.findViewById(android.R.id.text1);
		text.setText(info.getNickname());
		return convertView;
	}

}
