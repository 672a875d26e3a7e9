/*
 * Shows a bottom-anchored sheet for starting a voice or video call with an anchor, or sending a
 * greeting. The constructor fills the user's diamond balance and the per-minute prices, or
 * free-callback labels when an anchor views a non-anchor. Taps reach onClick, which passes the
 * chosen call mode and the same AnchorEntity to the registered IOnClickDateListener and closes the
 * dialog. The listener is set after construction, and a null listener just means a tap only
 * dismisses.
 */
package com.raltelio.xunhuan.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltelio.entity.AnchorEntity;
import com.raltelio.entity.StarInfo;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.manager.CallManager;
import com.raltelio.xunhuan.manager.UserManager;

public class MessageDateDialog extends CommonDialog {

    LinearLayout llDateVideo;
    RelativeLayout llDateVoice;
    LinearLayout llGreet;
    TextView tvCoin;
    TextView tvVoicePrice;
    TextView tvVideoPrice;
    /**
     * Optional receiver for the user's choice; onClick checks it for null before each call.
     */
    IOnClickDateListener onClickDateListener;
    public void setOnClickDateListener(IOnClickDateListener onClickDateListener) {
        this.onClickDateListener = onClickDateListener;
    }
    private AnchorEntity mAnchorEntity;
    /**
     * anchorEntity must be non-null, because its isAnchor() and getStar_info() are read here
     * without a check.
     */
    public MessageDateDialog(Context context, AnchorEntity anchorEntity) {
        super(context, R.style.XBAlertDialog);
        setContentView(R.layout.dialog_date);
        mAnchorEntity=anchorEntity;
        //设置窗口的大小及位置
        getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getAttributes().y = 0;
        getWindow().setGravity(Gravity.BOTTOM);
        // The attribute object was changed in place, so it is written back for the full-width,
        // bottom-gravity layout to apply.
        getWindow().setAttributes(getWindow().getAttributes());

        // Binding must come after setContentView and before updateAccountInfo and the text
        // setters, since the view fields stay null until bound.
        ButterKnife.bind(this);
        updateAccountInfo();
        // Only a current user who is an anchor, viewing someone who is not, gets the greet row and
        // a "free callback" label on both buttons; every other pairing hides the greet row and
        // shows the prices.
        if (UserManager.ins().getUserEntity().isAnchor() && !mAnchorEntity.isAnchor()){
            llGreet.setVisibility(View.VISIBLE);
            tvVoicePrice.setText("免费回拨");
            tvVideoPrice.setText("免费回拨");
        }else {
            llGreet.setVisibility(View.GONE);
            StarInfo starInfo=mAnchorEntity.getStar_info();
            // Without star info the price labels keep whatever text the layout gives them.
            if (starInfo!=null){
                tvVoicePrice.setText(starInfo.getAudio_price()+"钻/每分");
                tvVideoPrice.setText(starInfo.getPrice()+"钻/每分");
            }
        }
    }

    /**
     *  刷新账号信息
     */
    public void updateAccountInfo() {
        // With no account info loaded, the balance label is left unchanged rather than showing a
        // null value.
        if (null != UserManager.ins().getAccountInfo()) {
            tvCoin.setText("(余额" + UserManager.ins().getAccountInfo().getCoin() + "钻)");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llDateVoice:
                if (null!= onClickDateListener)
                    onClickDateListener.onClickDate(CallManager.MODE_VOICE,mAnchorEntity);
                break;
            case R.id.llDateVideo:
                dismiss();
                if (null != onClickDateListener)
                    onClickDateListener.onClickDate(CallManager.MODE_VIDEO,mAnchorEntity);
                break;
            case R.id.ll_greet:
                if (null != onClickDateListener)
                    onClickDateListener.onClickGreet();
                break;
        }
        // Each handled tap ends here, so the dialog closes after the listener runs, or on a tap on
        // any other view routed here.
        dismiss();
    }

    /**
     * onClickDate receives a CallManager mode constant (voice or video) and the anchor passed to
     * the constructor.
     */
    public interface IOnClickDateListener{
        void onClickDate(int type, AnchorEntity mAnchorEntity);
        void onClickGreet();
    }
}
