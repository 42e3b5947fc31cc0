/*
 * Recolours all of a TextView's current text by wrapping it in a SpannableString with one
 * foreground colour span over its full length, then setting it back. The last wrapped text stays
 * in the instance fields.
 */
package com.melladex.menchai.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class FontColorUtil {
	
	private static FontColorUtil instance_ = null;
	
	private SpannableString mSpannableString = null;
	
	private CharSequence mCharSequence = null;
	
	private FontColorUtil(){
		
	}
	
	public static FontColorUtil getInstance(){
		
		if(instance_ == null){
			instance_ = new FontColorUtil();
		}
		
		return instance_;
	}
	
	/**
	 * 改变字体颜色
	 * @param tv
	 * @param color
	 */
	public void changeTextViewColor(TextView tv,int color){
		
		if(tv != null){
			mCharSequence = tv.getText();
			mSpannableString = new SpannableString(mCharSequence);
			// For empty text the span covers 0 to 0 and nothing changes colour.
			mSpannableString.setSpan(new ForegroundColorSpan(color), 0, mCharSequence.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv.setText(mSpannableString);
		}
		
	}

}
