/*
 * Exercises the guide screen's login gate end to end. Phone login first shows an agreement dialog
 * until a version string is stored in SharedPreferences, and the agreement sheet opens its pages
 * in a WebViewActivity. With the agreement accepted, missing permissions stop phone login with a
 * toast, granted ones start LoginActivity and refresh the global config, and WeChat login reports
 * the client as not installed. setUp starts the server and builds a fresh GuideActivity for each
 * test. Every click goes through click(), which idles the main looper first, and tearDown idles
 * once more, so Butter Knife's shared click guard is reset between clicks and between tests.
 */
package com.raltelio.xunhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.raltelio.entity.GlobalConfig;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.manager.GlobalConfigManager;
import com.raltelio.xunhuan.ui.activity.GuideActivity;
import com.raltelio.xunhuan.ui.activity.LoginActivity;
import com.raltelio.xunhuan.ui.activity.WebViewActivity;
import com.raltelio.xunhuan.view.dialog.AgreementDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    /**
     * The exact toast text phone login must show when the needed permissions are not granted.
     */
    private static final String DENIED = "在 设置->应用->相伴->权限 中开启获取手机信息或读写手机存储的权限，以正常使用应用功能。";
    private GuideActivity activity;

    @Before
    public void setUp() {
        Harness.server();
        // A new activity per test, so no dialog or pending click carries over from one test to the
        // next.
        activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
    }

    /**
     * ButterKnife re-enables its click guard, shared by all bound views, on the main looper.
     */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginAsksForTheAgreementUntilItIsAccepted() {
        // With no agreement stored, the click shows AgreementDialog instead of starting login.
        click(R.id.llLoginPhone);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog && dialog.isShowing());
        dialog.findViewById(R.id.btn_agreement_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel must store nothing: the "" default proves the key is absent or empty, and no
        // screen is started.
        assertEquals("", agreement().getString(GuideActivity.KEY_AGREEMENT, ""));
        assertNull(Harness.nextStartedActivity());

        // A second click builds a new dialog rather than reshowing the dismissed one, which
        // assertNotSame checks.
        click(R.id.llLoginPhone);
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        again.findViewById(R.id.btn_agreement_ok).performClick();
        assertFalse(again.isShowing());
        // Accepting writes this exact version under KEY_AGREEMENT; it is the value the other tests
        // write directly through acceptAgreement.
        assertEquals("1.3.2", agreement().getString(GuideActivity.KEY_AGREEMENT, ""));
    }

    @Test
    public void agreementSheetOpensEachPage() throws Exception {
        // Pairs of expected page title and URL; row i of the sheet must open pages[i].
        String[][] pages = {{"用户服务协议", Api.URL_USER}, {"隐私政策", Api.URL_PRIVACY}};
        for (int i = 0; i < pages.length; i++) {
            click(R.id.tvAgreement);
            // The sheet is rebuilt on each click, so its rows are looked up again every pass.
            ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.ll_action_items);
            rows.getChildAt(i).performClick();
            Intent intent = Harness.nextStartedActivity();

            // The WebViewActivity is built from the intent it was started with, to check the URL
            // it actually loads.
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            WebView webView = page.findViewById(R.id.wv_content);
            assertEquals(pages[i][1], shadowOf(webView).getLastLoadedUrl());
            // Fetches the same URL directly and checks that the body contains the page's title, so
            // a wrong page with the right address fails.
            try (InputStream in = new URL(pages[i][1]).openStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(pages[i][0]));
            }
        }
    }

    @Test
    public void deniedPermissionsStopPhoneLoginWithTheirToast() {
        // Permissions are not granted in this environment unless granted explicitly, so the check
        // fails and only the toast appears.
        acceptAgreement();
        click(R.id.llLoginPhone);
        assertEquals(DENIED, ShadowToast.getTextOfLatestToast());
        assertNull(Harness.nextStartedActivity());
    }

    @Test
    public void grantedPermissionsLoadTheConfigAndOpenPhoneLogin() {
        acceptAgreement();
        // Grants exactly the two permissions that the denial message names.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // waitUntil compares identity, so any newly set config object passes, even one with equal
        // contents.
        GlobalConfig before = GlobalConfigManager.getInstance().getGlobalConfig();
        click(R.id.llLoginPhone);
        assertEquals(LoginActivity.class.getName(), Harness.nextStartedActivity().getComponent().getClassName());
        // LoginActivity starts at once, while the config answer arrives later from a background
        // thread.
        Harness.waitUntil(() -> GlobalConfigManager.getInstance().getGlobalConfig() != before);
    }

    @Test
    public void wechatLoginEndsInNotInstalledOnThisHost() {
        acceptAgreement();
        // The test environment has no WeChat client installed, so the click ends in this toast.
        click(R.id.llLoginWechat);
        assertEquals("您还没有安装微信，请先安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    private void acceptAgreement() {
        // commit() writes synchronously, so the value is already there when the next click reads
        // it.
        agreement().edit().putString(GuideActivity.KEY_AGREEMENT, GuideActivity.AGREEMENT_VERSION).commit();
    }

    /**
     * The bound click listeners drop a click that follows another before the looper runs.
     */
    private void click(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    private static SharedPreferences agreement() {
        // Opens the same preferences file the activity reads, so the tests can inspect and preset
        // the stored version.
        return RuntimeEnvironment.getApplication().getSharedPreferences(GuideActivity.PREFERENCES_AGREEMENT, Context.MODE_PRIVATE);
    }
}
