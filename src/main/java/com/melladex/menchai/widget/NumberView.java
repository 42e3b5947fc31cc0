/*
 * A quantity stepper made of a minus button, an editable number and a plus button. num holds the
 * value. The buttons change num and call refreshNum, which writes the text, updates whether minus
 * is clickable and notifies the listener. Typed text is parsed in afterTextChanged. Because
 * setText fires that watcher again, it compares the parsed value with num and stops when they
 * match, which keeps the two paths from looping.
 */
package com.melladex.menchai.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melladex.menchai.R;
import com.melladex.menchai.util.LogUtil;
import com.melladex.menchai.util.StringUtil;

public class NumberView extends RelativeLayout {

	private Context context;
	private EditText tv_num;
	private ImageView iv_del, iv_add;
	private int num = 0;
	private OnNumberChangeListener onNumberChagneListener = null;

	public NumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		LayoutInflater.from(context).inflate(R.layout.view_numberview, this,
				true);

		tv_num = (EditText) findViewById(R.id.tv_num);
		iv_del = (ImageView) findViewById(R.id.iv_del);
		iv_add = (ImageView) findViewById(R.id.iv_add);

		iv_add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				num++;
				refreshNum();
			}
		});

		iv_del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Minus never takes the value below zero.
				if (num > 0) {
					num--;
					refreshNum();
				}
			}
		});
		
		
		tv_num.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The limit of fewer than 11 characters allows at most 10 digits; a value such as
				// 9999999999 still overflows int, and the catch below drops it, leaving num
				// unchanged.
				if(s.length() < 11 && !StringUtil.isNullOrEmpty(s.toString())){
					int temNum;
					try {
						temNum = Integer.parseInt(s.toString().trim());
					} catch (NumberFormatException e) {
						// 超出int范围等无法解析的输入忽略
						return;
					}
					// A re-entrant call from setText inside refreshNum or setNum finds the parsed
					// value equal to num and goes no further.
					if (temNum != num) {
						num = temNum;
						refreshNum();
						if (onNumberChagneListener != null) {
							onNumberChagneListener.onChange(num);
						}
					}
				}
				
			}
		});

	}

	public void setOnNumberChangeListener(OnNumberChangeListener templistener) {
		// Passing null keeps the current listener rather than clearing it.
		if (templistener != null) {
			this.onNumberChagneListener = templistener;
		}
	}

	/**
	 * num is assigned before setText, so the text watcher sees an equal value and the listener is
	 * not called.
	 */
	public void setNum(int num) {
		this.num = num;
		tv_num.setText(num + "");
		if (num > 0) {
			iv_del.setClickable(true);
		} else {
			iv_del.setClickable(false);
		}
	}

	public int getNum() {
		return num;
	}

	private void refreshNum() {
		LogUtil.showPrint("refreshNum" + num);
		tv_num.setText(num + "");
		if (num > 0) {
			iv_del.setClickable(true);
		} else {
			iv_del.setClickable(false);
		}
		if (onNumberChagneListener != null) {
			onNumberChagneListener.onChange(num);
		}
	}
	
	@Override
    public void setClickable(boolean clickable) {
    	super.setClickable(clickable);
    	iv_add.setClickable(clickable);
    	iv_del.setClickable(clickable);
    }

	@Override
	public void setFocusable(boolean focusable) {
		super.setFocusable(focusable);
    	iv_del.setFocusable(focusable);
    	iv_add.setFocusable(focusable);
	}

	public interface OnNumberChangeListener {

		public void onChange(int number);
	}
}
