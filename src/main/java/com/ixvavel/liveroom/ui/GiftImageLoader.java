/*
 * Builds, on a background thread, one ImageView for each point of a gift shape. The shape is read
 * from an asset XML chosen by the gift-count level of the given index, and every view shows the
 * same image file. It scales LiveRoomUI's shared pointsCount and pointsRatio by screen width over
 * 480 and places each view at its point times the ratio. It then posts the finished views, with
 * the points, to liveRoom.mHandler in a ViewSwitchRunnable.
 */
package com.ixvavel.liveroom.ui;

import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixvavel.au.bean.Position;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

final class GiftImageLoader extends Thread {
	LiveRoomUI liveRoom;
	private final int index;
	private final File imageFile;

	GiftImageLoader(LiveRoomUI liveRoom, int index, File imageFile) {
		this.liveRoom = liveRoom;
		this.index = index;
		this.imageFile = imageFile;
	}

	@Override
	public final void run() {
		super.run();
		InputStream is = null;
		// The level chooses both the shape file and, further down, a vertical shift for some
		// shapes.
		int type = LiveRoomUI.getGiftNumberLevel(liveRoom, index);
		Uri imageUri = Uri.fromFile(imageFile);
		List<View> imageViews = new ArrayList<View>();
		try {
			switch (type) {
			case 50:
				is = liveRoom.getAssets().open("v2_50.xml");
				break;
			case 99:
				is = liveRoom.getAssets().open("v_99.xml");
				break;
			case 100:
				is = liveRoom.getAssets().open("v_100.xml");
				break;
			case 300:
				is = liveRoom.getAssets().open("v_300.xml");
				break;
			case 520:
				is = liveRoom.getAssets().open("v_520.xml");
				break;
			case 888:
				is = liveRoom.getAssets().open("v_888.xml");
				break;
			case 999:
				is = liveRoom.getAssets().open("v_999.xml");
				break;
			case 1314:
				is = liveRoom.getAssets().open("v_1314.xml");
				break;
			case 3344:
				is = liveRoom.getAssets().open("v_3344.xml");
				break;
			case 9999:
				is = liveRoom.getAssets().open("v_9999.xml");
				break;
			}
			
			List<Position> points = liveRoom.parsePointsXml(is);
			is.close();

			// Points are laid out for a screen 480 pixels wide. On a screen 720 wide the factor is
			// 1.5, so a ratio of 1.0 becomes 1.5.
			liveRoom.pointsCount = (int) (liveRoom.screenWidth / 480.0 * liveRoom.pointsCount);
			liveRoom.pointsRatio = liveRoom.screenWidth / 480.0 * liveRoom.pointsRatio;

			for (int i = 0; i < points.size(); i++) {
				ImageView imageView = new ImageView(liveRoom);
				imageView.setImageURI(imageUri);
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.leftMargin = (int) (points.get(i).getX() * liveRoom.pointsRatio);
				// Before scaling, levels 100, 520 and 9999 shift up by 100 units, 1314 shifts down
				// by 50 and 3344 up by 130. For example, y 200 at level 100 with ratio 1.5 gives a
				// top margin of 150.
				if (type == 100 || type == 520 || type == 9999) {
					layoutParams.topMargin = (int) ((points.get(i).getY() - 100) * liveRoom.pointsRatio);
				} else if (type == 1314) {
					layoutParams.topMargin = (int) ((points.get(i).getY() + 50) * liveRoom.pointsRatio);
				} else if (type == 3344) {
					layoutParams.topMargin = (int) ((points.get(i).getY() - 130) * liveRoom.pointsRatio);
				} else {
					layoutParams.topMargin = (int) (points.get(i).getY() * liveRoom.pointsRatio);
				}
				imageView.setLayoutParams(layoutParams);
				imageViews.add(imageView);
			}

			liveRoom.mHandler.post(new ViewSwitchRunnable(this,points,imageViews));
		} catch (IOException e) {
		}
	}
	
}
