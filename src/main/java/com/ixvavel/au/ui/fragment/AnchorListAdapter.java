/*
 * Adapts a raw list of Anchor objects to list rows that each show a nickname. setAnchors replaces
 * the whole list and triggers a redraw, and getView reuses recycled rows through an
 * AnchorItemHolder stored as the row's tag.
 */
package com.ixvavel.au.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvavel.au.R;
import com.ixvavel.au.bean.Anchor;

import java.util.ArrayList;

final class AnchorListAdapter extends BaseAdapter {
  private Context context;
  private ArrayList anchors;

  public AnchorListAdapter(ShopNobelFragment shopNobelFragment, Context context) {
    this.anchors = new ArrayList();
    this.context = context;
  }

  public final void setAnchors(ArrayList anchors) {
    this.anchors = anchors;
    notifyDataSetChanged();
  }

  public final int getCount() {
    return this.anchors.size();
  }

  public final Object getItem(int i) {
    return this.anchors.get(i);
  }

  public final long getItemId(int i) {
    return i;
  }

  /**
   * The inflated layout's root is itself the TextView, so a new row casts it directly and a
   * recycled row gets it back from the tag. Every list element must be an Anchor, or the cast in
   * the setText line fails.
   */
  public final View getView(int i, View view, ViewGroup viewGroup) {
    AnchorItemHolder anchorItemHolder;
    if (view == null) {
      anchorItemHolder = new AnchorItemHolder();
      view = LayoutInflater.from(this.context).inflate(R.layout.shop_nobel_host_popitem, null);
      anchorItemHolder.nameView = (TextView)view;
      view.setTag(anchorItemHolder);
    } else {
      anchorItemHolder = (AnchorItemHolder)view.getTag();
    }
    anchorItemHolder.nameView.setText(((Anchor)this.anchors.get(i)).getNickName());
    return view;
  }

  public final ArrayList getAnchors() {
    return this.anchors;
  }
}
