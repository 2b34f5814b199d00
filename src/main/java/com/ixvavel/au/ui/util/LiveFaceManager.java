/*
 * Shows a paged emoji panel under a text field and inserts the chosen emoji at the cursor.
 * initFaceManager must run first to store the activity, field and stub and to load the smiley
 * texts. showLiveFaceView builds the panel on its first call and only toggles its visibility
 * afterwards, while goneFaceView hides it. Each grid page gets a click listener built with this
 * manager, and insertFace is the step that writes into the field. exit drops the shared instance,
 * so the next getInstance returns a fresh, uninitialized object.
 */
package com.ixvavel.au.ui.util;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.GridView;

import com.ixvavel.au.R;
import com.ixvavel.au.adapter.LiveFaceAdapter;
import com.ixvavel.au.adapter.LiveFaceGiftPagerAdapter;
import com.ixvavel.au.custom.viewpagerindicator.CirclePageIndicator;
import com.ixvavel.auth.util.Constants;
import com.ixvavel.auth.util.SmileyParser;
import com.ixvavel.auth.util.Utils;

import java.util.ArrayList;

public class LiveFaceManager {
	
	private static LiveFaceManager instance; 
	
	private ViewStub faceViewStub;
	
	private View faceView;
	
	private ViewPager faceViewPager;
	
	private CirclePageIndicator faceIndicator;
	
	Activity activity;
	
	SmileyParser smileyParser;

	String [] smileyTexts;

	EditText editText;
	
	private LiveFaceManager(){
	}
	
	// 在光标处插入选中的表情
	void insertFace(int index){
		// Inserts, at the selection start, the parser's spanned form of the smiley text at index
		// followed by a space; index must lie within smileyTexts.
		editText.getText().insert(editText.getSelectionStart(), smileyParser.addSmileySpans1(smileyTexts[index] + " "));
	}
	
	public static LiveFaceManager getInstance(){
		if(instance==null){
			instance = new LiveFaceManager();
		}
		return instance;
	}
	
	public void exit(){
		instance = null;
	}
	
	/**
	 * 隐藏表情,不销毁对象
	 */
	public boolean goneFaceView(){
		boolean isGone = false;
		// Returns true only when a visible panel was actually hidden, so a null or already hidden
		// panel gives false.
		if(faceView!=null&&faceView.getVisibility()==View.VISIBLE){
			faceView.setVisibility(View.GONE);
			isGone = true;
		}
		return isGone;
	}
	
	public void initFaceManager(Activity activity,EditText editText,ViewStub faceViewStub){
		this.activity = activity;
		this.editText = editText;
		this.faceViewStub = faceViewStub;
		SmileyParser.init(activity);
		smileyParser = SmileyParser.getInstance();
		smileyTexts = smileyParser.getSmileyTexts();
	}
	
	
	public void showLiveFaceView(){
		Utils.hiddenKeyBoard(activity);
		// A ViewStub can be inflated only once, so this null check sends every later call to the
		// visibility toggle below.
		if(faceView==null){
			faceViewStub.setLayoutResource(R.layout.live_room_face);
			faceView = faceViewStub.inflate();
			faceViewPager = (ViewPager)activity.findViewById(R.id.live_room_face_viewpager);
			faceIndicator = (CirclePageIndicator)activity.findViewById(R.id.live_room_face_viewpager_indicator);
			ArrayList<GridView> gridViews = new ArrayList<GridView>();
			int itemMode = 14;
			// Ceiling division into pages of 14 items: for example, 30 items give 30/14 = 2, plus
			// 1 for the remainder of 2, so 3 pages.
			int pageCount = (int) (Constants.liveFaceListRes.length/itemMode + (Constants.liveFaceListRes.length%itemMode>0?1:0));
			for (int i = 0; i < pageCount; i++) {
				GridView gridView = (GridView) View.inflate(activity, R.layout.live_room_face_gridview, null);
				gridView.setAdapter(new LiveFaceAdapter(activity,i));
				gridView.setOnItemClickListener(new FaceItemClickListener(this));
				gridViews.add(gridView);
			}
			LiveFaceGiftPagerAdapter pagerAdapter = new LiveFaceGiftPagerAdapter(gridViews);
			faceViewPager.setAdapter(pagerAdapter);
			faceIndicator.setViewPager(faceViewPager);
			
		}else{
			if(faceView.getVisibility()==View.VISIBLE){
				faceView.setVisibility(View.GONE);
			}else{
				faceView.setVisibility(View.VISIBLE);
			}
		}
	}
}
