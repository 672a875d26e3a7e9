/*
 * Exercises the login screen end to end against the XBServer from Harness.server(). sendCode types
 * a phone, taps send and reads the issued code back from the server; login types a code and taps
 * login. Each outcome is read from UserManager's token, the next started activity and the latest
 * toast. setUp builds a fresh LoginActivity per test, so each test starts from empty fields.
 */
package com.raltelio.xunhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.raltelio.xunhuan.manager.UserManager;
import com.raltelio.xunhuan.ui.activity.LoginActivity;
import com.raltelio.xunhuan.ui.activity.MainActivity;
import com.raltelio.xunhuan.ui.activity.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.XBServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private XBServer server;
    private LoginActivity activity;

    @Before
    public void setUp() {
        server = Harness.server();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void newUserLogsInWithTheSentCodeAndCompletesTheProfile() {
        // An 11-digit number starting 139 whose suffix ranges from 10000000 to 99999998, so the
        // phone is almost surely new to the server and takes the sign-up path.
        String phone = "139" + (10000000 + (int) (Math.random() * 89999999));
        String code = sendCode(phone);
        // After a successful send the send button stays disabled.
        assertFalse(activity.findViewById(R.id.btn_send_code).isEnabled());

        login(code);

        Harness.waitUntil(() -> UserManager.ins().getToken() != null);
        assertEquals(RegisterActivity.class.getName(), Harness.nextStartedActivity().getComponent().getClassName());
        assertTrue(UserManager.ins().hasSignupWithoutInputUserInfo());
        // A successful login leaves no pending code recorded for the phone.
        assertNull(server.codeSentTo(phone));
    }

    @Test
    public void knownUserWithAProfileGoesToTheMainScreen() {
        login(sendCode("13800000001"));

        Harness.waitUntil(() -> UserManager.ins().getToken() != null);
        assertEquals(MainActivity.class.getName(), Harness.nextStartedActivity().getComponent().getClassName());
        assertEquals("小雨", UserManager.ins().getUserEntity().getNick());
    }

    @Test
    public void wrongCodeShowsTheServerMessage() {
        String code = sendCode("13800000002");
        // Picks whichever of the two codes differs from the real one, so the login always fails.
        login(code.equals("0000") ? "1111" : "0000");

        Harness.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserManager.ins().getToken());
        // null here means no activity was started.
        assertNull(Harness.nextStartedActivity());
    }

    @Test
    public void emptyPhoneIsRefused() {
        // With no phone entered, both buttons answer with the same prompt, and nothing is sent or
        // started.
        activity.findViewById(R.id.btn_send_code).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        login("1234");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(Harness.nextStartedActivity());
    }

    private String sendCode(String phone) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        activity.findViewById(R.id.btn_send_code).performClick();
        // Waits for the server to record the code and for the confirmation toast, so the code
        // returned is the one this screen's request produced.
        Harness.waitUntil(() -> server.codeSentTo(phone) != null);
        Harness.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return server.codeSentTo(phone);
    }

    private void login(String code) {
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        activity.findViewById(R.id.btn_login).performClick();
    }
}
