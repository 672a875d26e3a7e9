/*
 * Robolectric tests of the share screen, run with native graphics so the QR bitmap holds real
 * pixels that ZXing can decode. The first test loads the global config and account info before
 * opening the screen. It then checks earnings, the invite list, copying the promotion contact, and
 * the invite dialog's QR code, save, share and copy actions. The second test swaps RxJava's IO
 * scheduler for a TestScheduler so background work runs only at chosen points, including after the
 * screen is destroyed. It expects no toast and no share dialog.
 */
package com.raltelio.xunhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.XBHttpConfig;
import com.raltelio.xunhuan.manager.GlobalConfigManager;
import com.raltelio.xunhuan.manager.UserManager;
import com.raltelio.xunhuan.ui.activity.ShareActivity;
import com.raltelio.xunhuan.view.dialog.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {

    @Test
    public void showsInvitesAndBuildsTheQrCodeOfTheShareUrlToSaveShareAndCopy() throws Exception {
        Harness.loginApp("13800000005");
        XBHttpConfig.updateConfig();
        // The contact copied below comes from the global config, so the config is refreshed and
        // awaited first.
        Harness.waitUntil(() -> GlobalConfigManager.getInstance().getGlobalConfig().getSpread_contact() != null);
        // Account info is loaded into UserManager before the screen opens; the earnings line is
        // checked right after.
        UserManager.ins().setAccountInfo(Api.sDefaultService.getAccount().toBlocking().first().getData().getAccount_info());
        Activity share = Harness.open(ShareActivity.class, ShareActivity::start);
        assertEquals("我的分成：88.50元", text(share, R.id.tvShareMoney));
        assertEquals("充值奖励10%", text(share, R.id.tvShareMoneyTip));
        Harness.waitUntil(() -> Harness.shows(share, "阿杰") && Harness.shows(share, "大鹏"));
        assertEquals("我的邀请：2人", text(share, R.id.tvShareCount));

        Harness.click(share.findViewById(R.id.btnRefresh));
        // The refresh button puts the promotion contact string on the clipboard.
        assertEquals("xiangban_tuiguang", clip(share));

        Harness.click(share.findViewById(R.id.btnInvite));
        waitForShareDialog();
        // The QR code must encode the share link under Api.URL_HOST with suid=10005.
        String url = Api.URL_HOST + "share/record?suid=10005";
        assertEquals(url, decode(((BitmapDrawable) ((ImageView) share.findViewById(R.id.ivQRCode)).getDrawable()).getBitmap()));

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_save).performClick();
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        String[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list();
        // Only the first entry of the public pictures folder is checked, and its name must start
        // with the expected prefix.
        assertTrue(saved.length > 0 && saved[0].startsWith("相伴分享"));

        // Each dialog action is tried on a newly opened and shown dialog.
        Harness.click(share.findViewById(R.id.btnInvite));
        waitForShareDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_image_wechat).performClick();
        assertEquals("分享失败：微信未安装", ShadowToast.getTextOfLatestToast());

        Harness.click(share.findViewById(R.id.btnInvite));
        waitForShareDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_copy).performClick();
        assertEquals(url, clip(share));
    }

    @Test
    public void leavingBeforeTheQrCodeIsReadyLeavesTheScreenAlone() {
        Harness.loginApp("13800000005");
        ActivityController<ShareActivity> share = Robolectric.buildActivity(ShareActivity.class).setup();
        TestScheduler io = new TestScheduler();
        // Every request for the IO scheduler now gets io, so work scheduled there runs only when
        // triggerActions is called.
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        try {
            share.get().findViewById(R.id.btnInvite).performClick();
            // Background work is released twice: once while the screen is alive and once after it
            // is paused, stopped and destroyed. A late result must then produce no toast or
            // dialog.
            io.triggerActions();
            Harness.waitUntil(() -> true);
            share.pause().stop().destroy();
            io.triggerActions();
            Harness.waitUntil(() -> true);
        } finally {
            // Reset in finally so the replaced scheduler does not outlast this test, even if a
            // step throws.
            RxJavaHooks.reset();
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }

    private static void waitForShareDialog() {
        Harness.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Copies the bitmap's ARGB pixels row by row into one array for RGBLuminanceSource.
     * HybridBinarizer then thresholds it, and QRCodeReader returns the encoded text or throws if
     * no code is found.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /**
     * Text of the first item of the primary clip; throws NullPointerException if the clipboard
     * holds nothing.
     */
    private static String clip(Activity activity) {
        return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
