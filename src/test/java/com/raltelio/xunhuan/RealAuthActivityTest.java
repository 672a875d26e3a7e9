/*
 * Robolectric tests cover the real-name screen in its two modes: certification and withdrawal
 * account. Each test logs in with Harness.loginApp, opens the screen through open(), fills the
 * fields and submits. It then checks the record the server stored, read back by realInfo().
 */
package com.raltelio.xunhuan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raltelio.entity.response.RealAuthInfoResponse;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.ui.activity.MainActivity;
import com.raltelio.xunhuan.ui.activity.RealAuthActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RealAuthActivityTest {

    @Before
    public void setUp() {
        // Harness.server() is called before every test; its return value is not used here.
        Harness.server();
    }

    @Test
    public void certificationSendsNameIdNumberAndTheUploadedPhoto() throws Exception {
        Harness.loginApp("13800000002");
        RealAuthActivity activity = open(RealAuthActivity.TYPE_CERT);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_withdraw).getVisibility());
        type(activity, R.id.etCertNick, "李雷");
        type(activity, R.id.etCertID, "11010119900307123X");

        activity.findViewById(R.id.civ_photo).performClick();
        // Tapping the photo must start a content picker for a result; its Intent is reused to
        // deliver the chosen file.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = File.createTempFile("photo", ".jpg");
        byte[] bytes = {1, 2, 3, 4, 5};
        Files.write(photo.toPath(), bytes);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Waits for the upload to finish before submitting, so the submit includes the photo.
        Harness.waitUntil(() -> "照片已上传".equals(text(activity, R.id.tvAvatarTip)));

        activity.findViewById(R.id.btnWithdrawal).performClick();
        // The status label switching to under review marks the submission as accepted.
        Harness.waitUntil(() -> "认证状态：审核中".equals(text(activity, R.id.tvRealAuthTip)));
        RealAuthInfoResponse info = realInfo();
        assertEquals("李雷", info.getName());
        assertEquals("11010119900307123X", info.getId_card());
        try (InputStream in = new URL(info.getPhoto()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void aWrongIdNumberIsRefused() {
        Harness.loginApp("13800000004");
        RealAuthActivity activity = open(RealAuthActivity.TYPE_CERT);
        type(activity, R.id.etCertNick, "韩梅梅");
        type(activity, R.id.etCertID, "1101011990");
        activity.findViewById(R.id.btnWithdrawal).performClick();

        Harness.waitUntil(() -> "请输入18位身份证号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, realInfo().getStatus());
    }

    @Test
    public void withdrawalAccountIsBoundWithTheSentCode() {
        Harness.loginApp("13800000001");
        RealAuthActivity activity = open(RealAuthActivity.TYPE_WITHDRAW);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_cert).getVisibility());
        type(activity, R.id.etNick, "张三");
        type(activity, R.id.etID, "110101199001011234");
        type(activity, R.id.etPhone, "13900001111");
        activity.findViewById(R.id.btnVerify).performClick();
        // Waits until the server has recorded a code sent to that number.
        Harness.waitUntil(() -> Harness.server().codeSentTo("13900001111") != null);
        type(activity, R.id.etVerifyCode, Harness.server().codeSentTo("13900001111"));
        type(activity, R.id.etAlipay, "zhangsan@example.com");
        activity.findViewById(R.id.btnWithdrawal).performClick();

        Harness.waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("zhangsan@example.com", realInfo().getAlipay_account());
    }

    /**
     * Starts the screen as the app does, through RealAuthActivity.start from a MainActivity, then
     * builds it from the Intent that call started. It returns once the status label shows its
     * status text, which appears only after loading.
     */
    private static RealAuthActivity open(int type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RealAuthActivity.start(main, type);
        RealAuthActivity activity = Robolectric.buildActivity(RealAuthActivity.class, Harness.nextStartedActivity()).setup().get();
        Harness.waitUntil(() -> text(activity, R.id.tvRealAuthTip).startsWith("认证状态"));
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The logged-in user's current real-name record, fetched synchronously.
     */
    private static RealAuthInfoResponse realInfo() {
        return Api.sDefaultService.getRealInfo().toBlocking().first().getData();
    }
}
