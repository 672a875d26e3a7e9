/*
 * Shows the result of grabbing a red packet: the amount received, the sender's avatar and the
 * sender's name. Data and record must be non-null, because the constructor reads both at once. The
 * detail row and close icon forward to the listener, and only close also dismisses.
 */
package com.raltelio.xunhuan.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.lzy.widget.CircleImageView;
import com.raltelio.entity.RedPacketData;
import com.raltelio.entity.response.RedPacketRecordData;
import com.raltelio.xunhuan.R;

public class RedPacketGrabDialog extends CommonDialog {

    public interface OnDialogBtnClickListener {
        public void onCancel(RedPacketGrabDialog dialog);
        public void onClickDetail(RedPacketGrabDialog dialog);
    }

    /**
     * Both are read only in the constructor.
     */
    private RedPacketData mData;
    private RedPacketRecordData mRecord;
    private OnDialogBtnClickListener mListener;

    private TextView tvNick;
    private TextView tvCoin;
    private CircleImageView civAvatar;
    private ImageView ivClose;
    private LinearLayout llDetal;
    
    public RedPacketGrabDialog(Context context, RedPacketData data, RedPacketRecordData record, OnDialogBtnClickListener listener) {
        super(context, R.style.XBAlertDialog);
        setContentView(R.layout.dialog_redpacket_grab);

        mData = data;
        mRecord = record;
        mListener = listener;

        tvCoin = findViewById(R.id.tv_coin);
        civAvatar = findViewById(R.id.civ_avatar);
        // A 2-pixel opaque white border rings the sender avatar.
        civAvatar.setBorderWidth(2);
        civAvatar.setBorderColor(0xffffffff);
        tvNick = findViewById(R.id.tv_nick);
        ivClose = findViewById(R.id.iv_close);
        llDetal = findViewById(R.id.ll_detal);

        // Concatenating with an empty string turns the point value into text.
        tvCoin.setText(mRecord.getPoint()+"");
        // With no portrait the avatar keeps its layout default, because nothing is loaded.
        if (data.getUser_info() != null && !TextUtils.isEmpty(data.getUser_info().getPortrait())) {
            GlideImageLoader.loadImage(data.getUser_info().getPortrait(), 0, civAvatar);
        }

        String uid = String.valueOf(mData.getUid());
        // Falls back to the sender's uid when user info or its nick is missing, e.g. "来自" followed
        // by the uid.
        tvNick.setText("来自" + (data.getUser_info() != null  && (!TextUtils.isEmpty(data.getUser_info().getNick())) ? data.getUser_info().getNick() : uid));

        llDetal.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Detail leaves the dialog open, so the listener decides whether to close it.
            case R.id.ll_detal:
                if (mListener != null) {
                    mListener.onClickDetail(this);
                }
                break;

            case R.id.iv_close:
                if (mListener != null) {
                    mListener.onCancel(this);
                }
                // Dismisses even when no listener is set.
                dismiss();
                break;
        }
    }
}
