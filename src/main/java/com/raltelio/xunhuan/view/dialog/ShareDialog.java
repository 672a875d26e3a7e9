/*
 * Builds the bottom share sheet for ShareActivity: it shows the activity's view-shot image as a
 * preview, routes each option button to one ShareActivity call, and closes itself first on every
 * click. The window is pinned to the screen bottom at full width and content height, and a touch
 * outside also closes it.
 */
package com.raltelio.xunhuan.view.dialog;

import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.ui.activity.ShareActivity;

/**
 * Bottom sheet over the share screen: the shot of the share card, then sharing it or the link to
 * WeChat, saving it to the gallery or copying the link. Each choice closes the sheet.
 */
public class ShareDialog extends CommonDialog {
    /**
     * Every id here gets this dialog as its click listener; the cancel id has no case in onClick,
     * so tapping it only dismisses.
     */
    private static final int[] ITEMS = {R.id.tv_share_image_wechat, R.id.tv_share_image_circle, R.id.tv_share_link_wechat,
            R.id.tv_share_link_circle, R.id.tv_share_save, R.id.tv_share_copy, R.id.tv_share_cancel};

    private final ShareActivity mActivity;

    public ShareDialog(ShareActivity activity) {
        super(activity, R.style.XBActionSheet);
        mActivity = activity;
        // The content view must be set before the findViewById calls below; the preview then loads
        // from the URI string ShareActivity returns from getViewShotUrl.
        setContentView(R.layout.dialog_share);
        ((ImageView) findViewById(R.id.iv_share_preview)).setImageURI(Uri.parse(activity.getViewShotUrl()));
        for (int id : ITEMS) {
            findViewById(id).setOnClickListener(this);
        }
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the switch closes the sheet whichever option was tapped, even one with
        // no case below.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_share_image_wechat:
                // Image options call shareImage and link options call shareWebPage, each with 1 or
                // 2 according to which button of the pair was tapped.
                mActivity.shareImage(1);
                break;
            case R.id.tv_share_image_circle:
                mActivity.shareImage(2);
                break;
            case R.id.tv_share_link_wechat:
                mActivity.shareWebPage(1);
                break;
            case R.id.tv_share_link_circle:
                mActivity.shareWebPage(2);
                break;
            case R.id.tv_share_save:
                mActivity.saveShareImage();
                break;
            case R.id.tv_share_copy:
                mActivity.clipBoard();
                break;
        }
    }
}
