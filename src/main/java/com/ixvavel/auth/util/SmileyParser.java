/*
 * Replaces emoticon text codes in chat strings with image spans. init reads the code list from
 * R.array.live_face_list and pairs it by index with Constants.liveFaceListRes, building a lookup
 * map and one regex that matches any code. getInstance returns null until init has run.
 */
package com.ixvavel.auth.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.ixvavel.au.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情解析
 * 
 */
public class SmileyParser {
	private static SmileyParser instance;
	private final Context mContext;
	private String[] smileyTexts;
	private final Pattern pattern;
	private final HashMap iconMap;
	public static Integer[] sIconIds;
	public static int select = 0;

	private SmileyParser(Context context) {
		super();
		mContext = context;
		smileyTexts = mContext.getResources().getStringArray(R.array.live_face_list);
		sIconIds = Constants.liveFaceListRes;
		iconMap = buildIconMap();
		pattern = buildPattern();
	}

	/**
	 * The two arrays must be the same length, since entry i of the text list maps to entry i of
	 * the id list; a mismatch makes the constructor throw.
	 */
	private HashMap buildIconMap() {
		if (sIconIds.length != smileyTexts.length) {
			throw new IllegalStateException("Smiley resource ID/text mismatch");
		}
		HashMap result = new HashMap(smileyTexts.length);
		for (int i = 0; i < smileyTexts.length; i++) {
			result.put(smileyTexts[i], sIconIds[i]);
		}
		return result;
	}

	/**
	 * Each code is quoted so its characters match literally, and the trailing | is replaced by the
	 * closing parenthesis: codes a and b give (\Qa\E|\Qb\E). Alternatives are tried in array
	 * order, so a code that is a prefix of a later one wins at the same position.
	 */
	private Pattern buildPattern() {
		StringBuilder patternString = new StringBuilder(smileyTexts.length * 3);
		patternString.append('(');
		for (String s : smileyTexts) {
			patternString.append(Pattern.quote(s));
			patternString.append('|');
		}
		patternString.replace(patternString.length() - 1, patternString.length(), ")");
		return Pattern.compile(patternString.toString());
	}

	public static SmileyParser getInstance() {
		return instance;
	}

	public static void init(Context context) {
		instance = new SmileyParser(context);
	}

	public CharSequence addSmileySpans(CharSequence text) {
		if (TextUtils.isEmpty(text)) {
			return "";
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		Matcher matcher = pattern.matcher(text);
		while (matcher.find()) {
			@SuppressWarnings("unchecked")
			int resId = (Integer) iconMap.get(matcher.group());
			Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), resId);
			// Each image is scaled to 40 dp square, so at density 2.0 it becomes 80 by 80 pixels;
			// the bitmap is decoded again for every match.
			int width = (int) (40 * mContext.getResources().getDisplayMetrics().density);
			int height = (int) (40 * mContext.getResources().getDisplayMetrics().density);
			Bitmap newb = Bitmap.createScaledBitmap(bm, width, height, true);
			
			builder.setSpan(new ImageSpan(mContext, newb, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		}
		return builder;
	}

	public CharSequence addSmileySpans1(CharSequence text) {
		if (TextUtils.isEmpty(text)) {
			return "";
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		Matcher matcher = pattern.matcher(text);
		while (matcher.find()) {
			@SuppressWarnings("unchecked")
			int resId = (Integer) iconMap.get(matcher.group());
			// Unlike addSmileySpans, the drawable is loaded from the resource id at its natural
			// size, without scaling.
			builder.setSpan(new ImageSpan(mContext, resId, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}

	public Bitmap BitmapClipBitmap(Bitmap bm, int x, int y, int w, int h) {

		return Bitmap.createBitmap(bm, x, y, w, h);
	}

	public String[] getSmileyTexts() {
		return smileyTexts;
	}

}
