/*
 * Builds styled Spannable text for amounts, balances and counts by giving runs of digits a
 * different size or color from the text around them. getNumberStart scans once with isDigitBNew
 * and yields NumberIndex ranges, which changeTextByConfim and changeTextByOrderDialog consume.
 * changeText instead takes the first and last digit of the first space-separated token via
 * getShuZiStart and getShuZiEnd. Sizes are pixel values scaled from the first element of
 * ScreenUtils.getScreenRect against a 480 base, with fixed values on wide screens. getBgColor and
 * getBgDrawable map a type code to a color or drawable resource. Each text builder returns null on
 * empty input.
 */
package com.zq.android_framework.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.zq.android_framework.R;
import com.zq.android_framework.enums.UserTypeEnum;
import com.zq.common.other.StringUtils;
import com.zq.common.screen.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PreferentStringStyle {
	
	
	/**
	 * A half-open range of one digit run: start is the first index and end is one past the last.
	 * The value -1 means not yet set.
	 */
	static class NumberIndex {
		private int start = -1;
		private int end = -1;

		public int getStart() {
			return start;
		}

		public void setStart(int start) {
			this.start = start;
		}

		public int getEnd() {
			return end;
		}

		public void setEnd(int end) {
			this.end = end;
		}

	}

	private static boolean isDigitBNew(String ch) {
		// The bracket class holds digits, '|', '.' and ','. Inside brackets '|' is a literal, so a
		// pipe character also matches. The pattern is compiled again on every call.
		final Pattern pattern = Pattern.compile("[0-9|.|,]");
		final Matcher matcher = pattern.matcher(String.valueOf(ch));
		return matcher.matches();
	}

	private static List<NumberIndex> getNumberStart(String ch) {
		List<NumberIndex> list = new ArrayList<NumberIndex>();
		NumberIndex numberIndex = null;
		// Opens a range at a matching character and closes it at the next non-matching one. For
		// example, "ab12.5c3" gives [2,6) here, and the step after the loop adds [7,8).
		for (int i = 0; i < ch.length(); i++) {
			if (isDigitBNew(ch.substring(i, i + 1))) {
				if (numberIndex == null) {
					numberIndex = new NumberIndex();

				}
				if (numberIndex.getStart() == -1)
					numberIndex.setStart(i);
			} else {
				if (numberIndex != null && (numberIndex.getStart()!=-1)
						&& numberIndex.getEnd() == -1) {
					numberIndex.setEnd(i);
					list.add(numberIndex);
					numberIndex = null;
				}
			}
		}
		// 字符串以数字结尾时，补上最后一段数字
		if (numberIndex != null && numberIndex.getStart() != -1
				&& numberIndex.getEnd() == -1) {
			// A string ending in a digit never reaches the close branch, so its last run is closed
			// at the string length.
			numberIndex.setEnd(ch.length());
			list.add(numberIndex);
		}
		return list;

	}

	/**
	 * 预算
	 * 
	 */
	public static Spannable changeTextByConfim(Context context, String s, int cor) {
		Spannable WordtoSpan = null;
		int startIndex = 0;
		if (StringUtils.isEmpty(s)) {
			return WordtoSpan;
		} else {
			// For example, a width of 720 gives 720*23/480 = 34 pixels after integer division.
			int bigTextSize = ScreenUtils
					.getScreenRect(context)[0] * 23 / 480;
			WordtoSpan = new SpannableString(s);
			List<NumberIndex> number = getNumberStart(s);

			// Each gap before a number is colored cor19 and each number is colored cor, with one
			// size throughout. startIndex moves to the end of the previous number so the gaps are
			// covered in order. cor is a color resource ID, not a color value.
			for (NumberIndex numberIndex : number) {
				// 设置字体大小
				WordtoSpan.setSpan(new AbsoluteSizeSpan(bigTextSize),
						startIndex, numberIndex.getStart(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				WordtoSpan.setSpan(
						new ForegroundColorSpan(context.getResources()
								.getColor(R.color.cor19)), startIndex,
						numberIndex.getStart(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				WordtoSpan.setSpan(
						new ForegroundColorSpan(context.getResources()
								.getColor(cor)), numberIndex.getStart(),
						numberIndex.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				// 设置字体大小
				WordtoSpan.setSpan(new AbsoluteSizeSpan(bigTextSize),
						numberIndex.getStart(), numberIndex.getEnd(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				startIndex = numberIndex.getEnd();
			}

			// 设置字体大小
			WordtoSpan.setSpan(new AbsoluteSizeSpan(bigTextSize), startIndex,
					s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(
					new ForegroundColorSpan(context.getResources()
							.getColor(R.color.cor19)), startIndex,
					s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		}

		return WordtoSpan;
	}

	/**
	 * 预约单里，设置字体大小 金额改为其他色
	 * 
	 */
	public static Spannable changeTextByOrderDialog(Context context, String s, int cor) {
		Spannable WordtoSpan = null;
		if (StringUtils.isEmpty(s)) {
			return null;
		} else {
			int bigTextSize = ScreenUtils
					.getScreenRect(context)[0] * 23 / 480;
			WordtoSpan = new SpannableString(s);
			List<NumberIndex> number = getNumberStart(s);

			// Only the first digit run is highlighted, at bigTextSize+6 and color cor. Text before
			// and after it uses index_text. With no digits, the unstyled SpannableString is
			// returned.
			if (!number.isEmpty() && number.get(0) != null) {
				NumberIndex numberIndex = number.get(0);
				// 设置字体大小
				WordtoSpan.setSpan(new AbsoluteSizeSpan(bigTextSize), 0,
						numberIndex.getStart(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				WordtoSpan.setSpan(
						new ForegroundColorSpan(context.getResources()
								.getColor(R.color.index_text)), 0,
						numberIndex.getStart(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				// 设置金额字体大小
				WordtoSpan.setSpan(
						new AbsoluteSizeSpan(bigTextSize+6),
						numberIndex.getStart(), numberIndex.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// 设置字体颜色
				WordtoSpan.setSpan(
						new ForegroundColorSpan(context.getResources()
								.getColor(cor)), numberIndex.getStart(),
						numberIndex.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				// 设置字体大小
				WordtoSpan.setSpan(new AbsoluteSizeSpan(bigTextSize),
						numberIndex.getEnd(), s.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				WordtoSpan.setSpan(
						new ForegroundColorSpan(context.getResources()
								.getColor(R.color.index_text)), numberIndex.getEnd(),
						s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

		}

		return WordtoSpan;
	}

	/**
	 * 首页显示的余额
	 * 
	 */
	public static Spannable changeTextIndex(Context context, String s, String type) {
		Spannable WordtoSpan = null;
		if (StringUtils.isEmpty(s)) {
			return null;
		} else {
			// For example, a width of 720 gives 82 and 45. Widths of 1080 or more use fixed sizes
			// of 80 and 40.
			int bigTextSize = ScreenUtils.getScreenRect(context)[0] * 55 / 480;
			
			int smallTextSize = ScreenUtils.getScreenRect(context)[0] * 30 / 480;
			if(ScreenUtils.getScreenRect(context)[0]>=1080){
				bigTextSize=80;
				smallTextSize=40;
			}
			WordtoSpan = new SpannableString(s);
			int start = 0;
			int end = s.length();
			// Types "1" and "2" keep the last character small, and types "3" and "4" keep the
			// first character small. type must not be null.
			if(type.equals("1") || type.equals("2")){
				end = end -1;
			}
			if(type.equals("3") || type.equals("4")){
				start = 1;
			}
			// With a decimal point, the part from start up to the point is big and the point
			// onward is small. For example, type "1" with "12.50x" gives start 0 and end 5, so
			// "12" is big, ".50" is small over [2,5) and "x" is small over [5,6).
			if(s.contains(".")){
				if(start == 1){
					// 设置字体大小
					WordtoSpan.setSpan(new AbsoluteSizeSpan(smallTextSize), 0,
							start,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				// 设置字体大小
				WordtoSpan.setSpan(new AbsoluteSizeSpan(bigTextSize), start,
						s.indexOf("."),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				// 设置字体大小
				WordtoSpan.setSpan(new AbsoluteSizeSpan(smallTextSize), s.indexOf("."),
						end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// 设置字体大小
				WordtoSpan.setSpan(new AbsoluteSizeSpan(smallTextSize), end,
						s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else{
				// Without a point, the big span covers start through the end. A small span is then
				// added on [end, length), over the same final character when end was shortened.
				if(start == 1){
					// 设置字体大小
					WordtoSpan.setSpan(new AbsoluteSizeSpan(smallTextSize), 0,
							start,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				// 设置字体大小
				WordtoSpan.setSpan(new AbsoluteSizeSpan(bigTextSize), start,
						s.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// 设置字体大小
				WordtoSpan.setSpan(new AbsoluteSizeSpan(smallTextSize), end,
						s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		return WordtoSpan;
	}
	
	
	/**
	 * 余额
	 * 
	 */
	public static Spannable changeTextPreList(Context context, String s, String type) {
		
			
		Spannable WordtoSpan = null;
		if (StringUtils.isEmpty(s)) {
			return null;
		} else {
			// Same layout as changeTextIndex with ratios 100/480 and 60/480, so a width of 480
			// gives 100 and 60. Widths of 1080 or more use 120 and 60, and the whole string is
			// bold.
			int bigTextSize = ScreenUtils.getScreenRect(context)[0] * 100 / 480;
			
			int smallTextSize = ScreenUtils.getScreenRect(context)[0] * 60 / 480;
			if(ScreenUtils.getScreenRect(context)[0]>=1080){
				bigTextSize=120;
				smallTextSize=60;
			}
			WordtoSpan = new SpannableString(s);

			int start = 0;
			int end = s.length();
			if(type.equals("1") || type.equals("2")){
				end = end -1;
			}
			if(type.equals("3") || type.equals("4")){
				start = 1;
			}
			if(s.contains(".")){
				if(start == 1){
					// 设置字体大小
					WordtoSpan.setSpan(new AbsoluteSizeSpan(smallTextSize), 0,
							start,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				//设置加粗
				StyleSpan bold = new StyleSpan(Typeface.BOLD);
				WordtoSpan.setSpan(bold, 0,
						s.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				// 设置字体大小
				WordtoSpan.setSpan(new AbsoluteSizeSpan(bigTextSize), start,
						s.indexOf("."),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				// 设置字体大小
				WordtoSpan.setSpan(new AbsoluteSizeSpan(smallTextSize), s.indexOf("."),
						end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// 设置字体大小
				WordtoSpan.setSpan(new AbsoluteSizeSpan(smallTextSize), end,
						s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else{
				if(start == 1){
					// 设置字体大小
					WordtoSpan.setSpan(new AbsoluteSizeSpan(smallTextSize), 0,
							start,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				//设置加粗
				StyleSpan bold = new StyleSpan(Typeface.BOLD);
				WordtoSpan.setSpan(bold, 0,
						s.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				// 设置字体大小
				WordtoSpan.setSpan(new AbsoluteSizeSpan(bigTextSize), start,
						s.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				// 设置字体大小
				WordtoSpan.setSpan(new AbsoluteSizeSpan(smallTextSize), end,
						s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return WordtoSpan;
	}

	// 根据优惠券类型判断背景颜色
	public static int getBgColor(Context context, String Type, String reUseType) {
		int color = 0;
		// -1 is the fallback given to SafeInt, and it reaches the default branch, which is black.
		int type = StringUtils.SafeInt(Type, -1);
		switch (type) {
		case 1:
			// Type 1 depends on reUseType: "-1" gives green and anything else gives pink.
			if (StringUtils.SafeString(reUseType).equals("-1")) {
				color = context.getResources()
						.getColor(R.color.preferential_green);
			} else {
				color = context.getResources().getColor(
						R.color.preferential_pink);
			}

			break;
		case 2:
			color = context.getResources()
					.getColor(R.color.preferential_purple);

			break;
		case 3:
			color = context.getResources()
					.getColor(R.color.preferential_blue);

			break;
		case 4:
			color = context.getResources().getColor(
					R.color.preferential_orange);

			break;
		default:
			color = context.getResources().getColor(
					R.color.black);
			break;
		}

		return color;
	}

	// 根据优惠券类型判断背景图片
	public static int getBgDrawable(Context context, String Type, String reUseType) {
		int Drawable = 0;
		int type = StringUtils.SafeInt(Type, -1);
		// There is no default branch, so any type other than 1 to 4 returns 0.
		switch (type) {
		case 1:
			if (StringUtils.SafeString(reUseType).equals("-1")) {
				Drawable = R.drawable.corner_preferents_green;
			} else {
				Drawable = R.drawable.corner_preferents_pink;
			}

			break;
		case 2:
			Drawable = R.drawable.corner_preferents_purple;

			break;
		case 3:
			Drawable = R.drawable.corner_preferents_blue;

			break;
		case 4:
			Drawable = R.drawable.corner_preferents_orange;

			break;
		}

		return Drawable;
	}

	/**
	 * 设置字体大小
	 * 
	 */
	public static Spannable changeText(Context context, String s, int cor, int userType) {
		Spannable WordtoSpan = null;
		if (StringUtils.isEmpty(s)) {
			return WordtoSpan;
		} else {
			WordtoSpan = new SpannableString(s);

			// Only the first space-separated token is scanned. isDigitB does not count '.', so the
			// point splits the range.
			String[] arrStrings = s.split(" ");
			// Widths of 800 or more use fixed sizes of 80 and 50.
			int bigTextSize = ScreenUtils.getScreenRect(context)[0] * 55 / 480;
			int smallTextSize = ScreenUtils.getScreenRect(context)[0] * 35 / 480;
			if(ScreenUtils.getScreenRect(context)[0]>=800){
				bigTextSize=80;
				smallTextSize=50;
			}
			// statr is the first digit or comma index and end is the last. Both are 0 when the
			// token has none.
			int statr = getShuZiStart(arrStrings[0]);
			int end = getShuZiEnd(arrStrings[0]);
			// 设置字体大小

			if (arrStrings[0].contains(".")) {
				// 设置字体大小
				WordtoSpan.setSpan(
						new ForegroundColorSpan(context.getResources()
								.getColor(cor)), statr,
						arrStrings[0].indexOf(".") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// With a point, the big span runs from the first digit through the point itself.
				// The small span covers the point through the last digit. For example, "12.50x"
				// gives statr 0, end 4 and the point at 2, so big covers [0,3) and small covers
				// [2,5).
				WordtoSpan.setSpan(new AbsoluteSizeSpan(bigTextSize), statr,
						arrStrings[0].indexOf(".") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				WordtoSpan.setSpan(
						new ForegroundColorSpan(context.getResources()
								.getColor(cor)), arrStrings[0].indexOf("."),
						end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				WordtoSpan.setSpan(new AbsoluteSizeSpan(smallTextSize),
						arrStrings[0].indexOf("."), end + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				WordtoSpan.setSpan(
						new ForegroundColorSpan(context.getResources()
								.getColor(cor)), statr, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// 设置字体大小
				WordtoSpan.setSpan(new AbsoluteSizeSpan(bigTextSize), statr,
						end + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// Text after the first space is colored cor from an offset set by userType:
			// first-token length plus 3 for User, plus 1 for Company, and 0 otherwise. The last
			// character of s is always left out.
			if (arrStrings.length > 1) {
				int start = 0;
				if (userType == UserTypeEnum.User.GetTypeValue()) {
					// 获取到汉字的位置
					start = arrStrings[0].length() + 3;
				}
				if (userType == UserTypeEnum.Company.GetTypeValue()) {
					// 获取到汉字的位置
					start = arrStrings[0].length() + 1;
				}

				WordtoSpan.setSpan(
						new ForegroundColorSpan(context.getResources()
								.getColor(cor)), start, s.length() - 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		return WordtoSpan;
	}

	/**
	 * 设置字体颜色 剩余次数
	 * 
	 */
	public static Spannable changeTextLeaveCount(Context context, String s, int cor, int userType) {
		Spannable WordtoSpan = null;
		if (StringUtils.isEmpty(s)) {
			return WordtoSpan;
		} else {
			
			int start = 0;
			// Coloring starts at index 2 for User and at 0 for Company or any other type. It stops
			// before the last character.
			if (userType == UserTypeEnum.User.GetTypeValue()) {
				// 获取到汉字的位置
				start = 2;
			}
			if (userType == UserTypeEnum.Company.GetTypeValue()) {
				// 获取到汉字的位置
				start = 0;
			}
			
			WordtoSpan = new SpannableString(s);

			WordtoSpan.setSpan(
					new ForegroundColorSpan(context.getResources()
							.getColor(cor)), start, s.length() - 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		}

		return WordtoSpan;
	}

	/**
	 * 求取数字开始和结束位置
	 * 
	 */
	private static int getShuZiStart(String ch) {
		// Returns the index of the first digit or comma. It returns 0 when there is none, the same
		// result as a match at index 0.
		int j = 0;
		for (int i = 0; i < ch.length(); i++) {
			if (isDigitB(ch.substring(i, i + 1))) {
				j = i;
				break;
			}
		}
		return j;

	}

	private static int getShuZiEnd(String ch) {
		// Returns the index of the last digit or comma, or 0 when there is none. Callers add 1 to
		// get an exclusive end.
		int j = 0;
		for (int i = 0; i < ch.length(); i++) {
			if (isDigitB(ch.substring(i, i + 1))) {
				j = i;
			}
		}
		return j;

	}

	private static boolean isDigitB(String ch) {
		// Matches the same characters as isDigitBNew except '.', so a decimal point ends a run.
		// '|' still matches.
		final Pattern pattern = Pattern.compile("[0-9|,]");
		final Matcher matcher = pattern.matcher(String.valueOf(ch));
		return matcher.matches();
	}
}
