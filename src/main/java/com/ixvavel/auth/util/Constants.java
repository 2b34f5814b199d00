/*
 * Maps chat face codes and colour bar codes to drawables by array index, so the index is the only
 * link between a code and its picture.
 */
package com.ixvavel.auth.util;

import com.ixvavel.au.R;

/**
 * Drawables of the chat faces and colour bars. Face i is the text "[#imgface(i+1)#]" of
 * R.array.live_face_list; colour bar N is "[#colorbarN#]".
 */
public class Constants {
	/**
	 * 56 faces. Index i holds face_(i+1), so "[#imgface1#]" is index 0 and face_1. The order must
	 * match R.array.live_face_list entry for entry.
	 */
	public static Integer[] liveFaceListRes = { R.drawable.face_1, R.drawable.face_2, R.drawable.face_3, R.drawable.face_4, R.drawable.face_5, R.drawable.face_6, R.drawable.face_7, R.drawable.face_8,
			R.drawable.face_9, R.drawable.face_10, R.drawable.face_11, R.drawable.face_12, R.drawable.face_13, R.drawable.face_14, R.drawable.face_15, R.drawable.face_16,
			R.drawable.face_17, R.drawable.face_18, R.drawable.face_19, R.drawable.face_20, R.drawable.face_21, R.drawable.face_22, R.drawable.face_23, R.drawable.face_24,
			R.drawable.face_25, R.drawable.face_26, R.drawable.face_27, R.drawable.face_28, R.drawable.face_29, R.drawable.face_30, R.drawable.face_31, R.drawable.face_32,
			R.drawable.face_33, R.drawable.face_34, R.drawable.face_35, R.drawable.face_36, R.drawable.face_37, R.drawable.face_38, R.drawable.face_39, R.drawable.face_40,
			R.drawable.face_41, R.drawable.face_42, R.drawable.face_43, R.drawable.face_44, R.drawable.face_45, R.drawable.face_46, R.drawable.face_47, R.drawable.face_48,
			R.drawable.face_49, R.drawable.face_50, R.drawable.face_51, R.drawable.face_52, R.drawable.face_53, R.drawable.face_54, R.drawable.face_55, R.drawable.face_56 };

	/**
	 * 8 bars. "[#colorbarN#]" uses index N-1, so "[#colorbar3#]" is color_bar_3.
	 */
	public static int[] COLOR_BAR = { R.drawable.color_bar_1, R.drawable.color_bar_2, R.drawable.color_bar_3, R.drawable.color_bar_4, R.drawable.color_bar_5, R.drawable.color_bar_6, R.drawable.color_bar_7, R.drawable.color_bar_8 };
}
