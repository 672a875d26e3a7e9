/*
 * Shows a title, scrollable content, two buttons and an optional close icon. The constructor binds
 * the views and routes their taps to onClick. Left and right taps go to the
 * OnDialogBtnClickListener along with this dialog, and only the close icon dismisses it, so the
 * listener decides whether a button closes the dialog. The setters adjust text, size, colour and
 * visibility, and setWindowType lets the dialog appear as a system-level window.
 */
package com.raltelio.xunhuan.view.dialog;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltelio.xunhuan.R;

public class XBAlertDialog extends CommonDialog {

	protected TextView tv_dialog_title;
	protected Button btn_dialog_left;
	protected Button btn_dialog_right;
	protected TextView tv_dialog_content;
	protected ImageView iv_dialog_close;
	protected OnDialogBtnClickListener mOnClickListener;

	public XBAlertDialog(Context context) {
		super(context,R.style.XBAlertDialog);
		setContentView(R.layout.dialog_alert);
		tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
		iv_dialog_close = (ImageView) findViewById(R.id.iv_dialog_close);
		tv_dialog_content = (TextView) findViewById(R.id.tv_dialog_content);
		btn_dialog_left = (Button) findViewById(R.id.btn_dialog_left);
		btn_dialog_right = (Button) findViewById(R.id.btn_dialog_right);
		//获得了焦点才能滚动
		tv_dialog_content.setMovementMethod(ScrollingMovementMethod.getInstance());
		// Content taps also reach onClick but fall to the default branch and do nothing.
		tv_dialog_content.setOnClickListener(this);
		iv_dialog_close.setOnClickListener(this);
		btn_dialog_left.setOnClickListener(this);
		btn_dialog_right.setOnClickListener(this);

	}

	public XBAlertDialog(Context context, Boolean isSystem) {
		this(context);
	}

	public void hideTitle(){
		tv_dialog_title.setVisibility(View.GONE);
	}

	/**
	 * A null or empty title hides the view. A later non-empty title sets the text but does not
	 * make the view visible again.
	 */
	public void setTitle(String title) {
		if (!TextUtils.isEmpty(title)) {
			tv_dialog_title.setText(title);
		} else {
			tv_dialog_title.setVisibility(View.GONE);
		}
	}

	/**
	 * Sizes are in dp. Zero or negative sizes are ignored and the current size stays.
	 */
	public void setTitleSize(float size) {
		if(this.tv_dialog_title!=null){
			if (size > 0) {
				tv_dialog_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
			}
		}
	}

	public void setContentGravity(int gravity){
		if(this.tv_dialog_content!=null)
			this.tv_dialog_content.setGravity(gravity);
	}

	/**
	 * The type applies when the window is added, so call this before show(). TYPE_PHONE and
	 * TYPE_APPLICATION_OVERLAY need the system alert window permission.
	 */
	public void setWindowType(){
		// Chooses by API level: 19 to 24 get TYPE_TOAST, and 26 and above get
		// TYPE_APPLICATION_OVERLAY. Everything else gets TYPE_PHONE, including 25, which lies
		// between N and O.
		int systemAlertType = Build.VERSION.SDK_INT;
		if (systemAlertType >= Build.VERSION_CODES.KITKAT
				&& systemAlertType <= Build.VERSION_CODES.N) {
			systemAlertType = WindowManager.LayoutParams.TYPE_TOAST;
		} else if (systemAlertType >= Build.VERSION_CODES.O) {
			systemAlertType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else {
			systemAlertType = WindowManager.LayoutParams.TYPE_PHONE;
		}
		getWindow().setType(systemAlertType);
	}

	public void setContent(String content) {

		tv_dialog_content.setText(content);
	}

	public void setContentSize(float size) {
		if(this.tv_dialog_content!=null){
			if (size > 0) {
				tv_dialog_content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
			}
		}
	}

	public void setLeftBtnText(String text) {
		btn_dialog_left.setText(text);
	}

	public void setRightBtnText(String text) {
		btn_dialog_right.setText(text);
	}

	/**
	 * -1 means keep the current colour, so that exact int cannot be applied through these setters.
	 */
	public void setLeftBtnTextColor(int color) {
		if(color!=-1)
		btn_dialog_left.setTextColor(color);
	}

	public void setRightBtnTextColor(int color) {
		if(color!=-1)
		btn_dialog_right.setTextColor(color);
	}

	public void setOnBtnClickListener(OnDialogBtnClickListener listener) {
		this.mOnClickListener = listener;
	}

	/**
	 * 设置是否显示关闭的按钮
	 * */
	public void isShowCloseButton(boolean isShow) {
		if(isShow){
			iv_dialog_close.setVisibility(View.VISIBLE);
		}else{
			iv_dialog_close.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		// Left and right taps never dismiss here. The listener receives the dialog so it can call
		// dismiss itself.
		switch (view.getId()) {
			case R.id.btn_dialog_left:
				if (mOnClickListener != null) {
					mOnClickListener.onLeftBtnClicked(this);
				}
				break;

			case R.id.btn_dialog_right:
				if(mOnClickListener!=null)
					mOnClickListener.onRightBtnClicked(this);
				break;
			case R.id.iv_dialog_close:
				dismiss();
				break;
			default:
				break;
		}
	}

	public interface OnDialogBtnClickListener {
		void onLeftBtnClicked(XBAlertDialog dialog);
		void onRightBtnClicked(XBAlertDialog dialog);
	}
}
