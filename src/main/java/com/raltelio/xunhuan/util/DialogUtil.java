package com.raltelio.xunhuan.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.biaoqing.lib.utils.image.AppManager;
import com.raltelio.entity.AnchorEntity;
import com.raltelio.xunhuan.view.dialog.ActionSheet;
import com.raltelio.xunhuan.ui.activity.RechargeActivity;
import com.raltelio.xunhuan.ui.activity.TaskActivity;
import com.raltelio.xunhuan.view.dialog.AgreementDialog;
import com.raltelio.xunhuan.view.dialog.GiftDialog;
import com.raltelio.xunhuan.view.dialog.MessageDateDialog;
import com.raltelio.xunhuan.view.dialog.RechargeDialog;
import com.raltelio.xunhuan.view.dialog.XBAlertDialog;

import java.util.List;

/**
 * Builds and shows the app's common dialogs. A dialog needs a live activity: when there is none
 * (null context, or an activity that is finishing) nothing is shown and null is returned.
 */
public class DialogUtil {

    public static AgreementDialog showAgreementDialog(Context context, AgreementDialog.OnDialogBtnClickListener listener) {
        if (!canShow(context)) {
            return null;
        }
        AgreementDialog dialog = new AgreementDialog(context, listener);
        dialog.show();
        return dialog;
    }

    /**
     * Built on the newest live screen. Callers keep the returned sheet to dismiss it from the
     * listeners; some call show() on it again, which does nothing more since it is already shown.
     */
    public static ActionSheet showActionSheet(List<String> contents, List<View.OnClickListener> listeners,
                                              View.OnClickListener cancelListener) {
        Activity activity = AppManager.getInstance().currentActivity();
        if (!canShow(activity)) {
            return null;
        }
        ActionSheet sheet = new ActionSheet(activity, contents, listeners, cancelListener);
        sheet.show();
        return sheet;
    }

    /**
     * An XBAlertDialog without the close button. A null or empty title hides the title row;
     * cancelable lets back and touches outside close it.
     */
    public static XBAlertDialog showAlertDialogNoCloseButton(Context context, String title, String content, boolean cancelable,
                                                             String leftText, String rightText,
                                                             XBAlertDialog.OnDialogBtnClickListener listener) {
        if (!canShow(context)) {
            return null;
        }
        XBAlertDialog dialog = new XBAlertDialog(context);
        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.setLeftBtnText(leftText);
        dialog.setRightBtnText(rightText);
        dialog.isShowCloseButton(false);
        dialog.setOnBtnClickListener(listener);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        return dialog;
    }

    /**
     * Tells the user the coins ran short and leads to RechargeActivity, or to TaskActivity to earn
     * some.
     */
    public static RechargeDialog showRechargeDialog(final Activity activity) {
        if (!canShow(activity)) {
            return null;
        }
        RechargeDialog dialog = new RechargeDialog(activity);
        dialog.setTitle("余额不足");
        dialog.setContent("您的钻石不足，充值后即可继续");
        dialog.setBtnText("去充值");
        dialog.setOnDialogListener(new RechargeDialog.OnDialogListener() {
            @Override
            public void onRecharge(Dialog d) {
                d.dismiss();
                RechargeActivity.start(activity);
            }

            @Override
            public void onTask(Dialog d) {
                d.dismiss();
                TaskActivity.start(activity);
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Gifts for the user uid, giftId preselected (0: none); listener, when given, hears of a sent
     * gift.
     */
    public static GiftDialog showGiftDialog(Activity activity, long uid, long giftId, GiftDialog.IAfterSendGiftListener listener) {
        if (!canShow(activity)) {
            return null;
        }
        GiftDialog dialog = new GiftDialog(activity, uid, giftId, listener);
        dialog.show();
        return dialog;
    }

    /**
     * The voice and video call offer for the user entity, with its prices and the balance.
     */
    public static MessageDateDialog showDateDialog(Activity activity, AnchorEntity entity, MessageDateDialog.IOnClickDateListener listener) {
        if (!canShow(activity)) {
            return null;
        }
        MessageDateDialog dialog = new MessageDateDialog(activity, entity);
        dialog.setOnClickDateListener(listener);
        dialog.show();
        return dialog;
    }

    private static boolean canShow(Context context) {
        if (context == null) {
            return false;
        }
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }
}
