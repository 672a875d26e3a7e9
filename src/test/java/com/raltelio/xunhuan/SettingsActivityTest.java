/*
 * Robolectric tests of the settings screen. One test walks each row in turn: cache cleaning, app
 * permission settings, about, account page, customer service chat and video quality. The other
 * checks that logging out asks for confirmation and that only the right-hand button ends the
 * session. Started Intents are read back in order through Harness.nextStartedActivity, so each
 * row's Intent is read before the next row is clicked.
 */
package com.raltelio.xunhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.XBHttpConfig;
import com.raltelio.xunhuan.manager.GlobalConfigManager;
import com.raltelio.xunhuan.ui.chat.ChatActivity;
import com.raltelio.xunhuan.manager.UserManager;
import com.raltelio.xunhuan.ui.activity.AboutUsActivity;
import com.raltelio.xunhuan.ui.activity.GuideActivity;
import com.raltelio.xunhuan.ui.activity.SettingsActivity;
import com.raltelio.xunhuan.ui.activity.VideoParamsActivity;
import com.raltelio.xunhuan.ui.activity.WebViewActivity;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void showsVersionAndCacheAndOpensEachRow() throws Exception {
        Harness.loginApp("13800000004");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("version 1.0.0 build 1", text(settings, R.id.tvVersion));
        // Only the trailing B is required, so any unit such as KB or MB passes.
        assertTrue(text(settings, R.id.tv_clean_size).endsWith("B"));
        Harness.click(settings.findViewById(R.id.ll_clean));
        Harness.waitUntil(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));

        Harness.click(settings.findViewById(R.id.ll_permission));
        Intent permission = Harness.nextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, permission.getAction());
        // The system app details screen must be aimed at this app's package.
        assertEquals("package:com.raltelio.xunhuan", permission.getDataString());

        Harness.click(settings.findViewById(R.id.ll_about_us));
        Activity about = Robolectric.buildActivity(AboutUsActivity.class, Harness.nextStartedActivity()).setup().get();
        assertEquals("相伴", text(about, R.id.tv_about_name));
        assertEquals("版本 1.0.0", text(about, R.id.tv_about_version));

        Harness.click(settings.findViewById(R.id.ll_logoff));
        Intent account = Harness.nextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), account.getComponent().getClassName());
        // The account page URL is built on Api.URL_HOST and then fetched, to show the server
        // serves a page with the account deletion text.
        assertEquals(Api.URL_HOST + "account/settings.html", account.getStringExtra("url"));
        try (InputStream in = new URL(account.getStringExtra("url")).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("注销账号"));
        }

        // The customer service row needs the global config's system user, so the config is
        // refreshed and awaited first; chat then opens for id 40000.
        XBHttpConfig.updateConfig();
        Harness.waitUntil(() -> GlobalConfigManager.getInstance().getGlobalConfig().getSystem_user() != null);
        Harness.click(settings.findViewById(R.id.ll_customer));
        assertEquals("40000", Harness.startedActivity(ChatActivity.class).getStringExtra("INTENT_DATA"));

        Harness.click(settings.findViewById(R.id.ll_video_params));
        Activity params = Robolectric.buildActivity(VideoParamsActivity.class, Harness.nextStartedActivity()).setup().get();
        // Choosing the high-quality row sets index 2 and moves the check mark there, hiding the
        // other mark with INVISIBLE rather than GONE.
        Harness.click(params.findViewById(R.id.ll_high_video_params));
        assertEquals(2, GlobalConfigManager.getInstance().getVideoParamsIndex());
        assertEquals(View.VISIBLE, params.findViewById(R.id.iv_high_video_select).getVisibility());
        assertEquals(View.INVISIBLE, params.findViewById(R.id.iv_video_select).getVisibility());
    }

    @Test
    public void logoutAfterTheConfirmLeavesTheImAndOpensTheGuide() {
        Harness.startLoggedIn("13800000004");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Harness.click(settings.findViewById(R.id.llExit));
        // The left button dismisses without logging out, so the token must remain.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_left).performClick();
        assertNotNull(UserManager.ins().getToken());

        Harness.click(settings.findViewById(R.id.llExit));
        // The right button confirms: the token is cleared and the IM SDK reports no logged-in
        // user.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        assertNull(UserManager.ins().getToken());
        assertNull(TIMManager.getInstance().getLoginUser());
        Intent guide = Harness.nextStartedActivity();
        // Other Intents may be started during logout, so the loop skips ahead to the guide
        // screen's Intent. If none is queued, the null result throws.
        while (!GuideActivity.class.getName().equals(guide.getComponent().getClassName())) {
            guide = Harness.nextStartedActivity();
        }
        // The guide must start in a new task that clears the old one, with no other flags set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, guide.getFlags());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
