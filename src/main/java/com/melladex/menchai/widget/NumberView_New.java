/*
 * The same stepper layout as NumberView, but the buttons leave num alone and only report the press
 * to a listener. num and the text change only through setNum, and the text watcher ignores typing.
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

public class NumberView_New extends RelativeLayout {

	private Context context;
	private EditText tv_num;
	private ImageView iv_del, iv_add;
	private int num = 0;
	private OnClickAddDeleListener onClickAddDeleListener = null;

	public NumberView_New(Context context, AttributeSet attrs) {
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
				if (onClickAddDeleListener != null) {
					// The second argument is 1 for plus and 0 for minus, along with the pressed
					// view.
					onClickAddDeleListener.onChange(v,1);
				}
			}
		});

		iv_del.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onClickAddDeleListener != null) {
					onClickAddDeleListener.onChange(v,0);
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
			}
		});

	}

	public void setOnClickAddDeleListener(OnClickAddDeleListener templistener) {
		// Passing null keeps the listener already set.
		if (templistener != null) {
			this.onClickAddDeleListener = templistener;
		}
	}

	/**
	 * Minus becomes clickable only when the value is above zero.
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

	public interface OnClickAddDeleListener {
		public void onChange(View view,int isAdd);
	}
}
