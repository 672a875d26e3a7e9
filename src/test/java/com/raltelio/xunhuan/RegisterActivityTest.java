/*
 * Robolectric tests for the sign-up details screen. setUp logs in a random phone number directly
 * through the API, using the code the test server recorded, and saves the login locally. It then
 * builds RegisterActivity, so each test starts as an account whose nick and gender are not yet
 * filled in.
 */
package com.raltelio.xunhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;

import com.raltelio.entity.response.LoginData;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.manager.UserManager;
import com.raltelio.xunhuan.ui.activity.MainActivity;
import com.raltelio.xunhuan.ui.activity.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private RegisterActivity activity;

    @Before
    public void setUp() {
        // The suffix is 10000000 plus 0 to 89999998, so numbers run from 13710000000 to
        // 13799999998 and each run most likely uses a new account.
        String phone = "137" + (10000000 + (int) (Math.random() * 89999999));
        // The code must be sent first, since the login below reads it back from the server.
        Api.sDefaultService.sendCode(HttpParams.getSendCodeParams(phone)).toBlocking().first();
        LoginData loginData = Api.sDefaultService.login(HttpParams.getPhoneLoginParams(phone, Harness.server().codeSentTo(phone)))
                .toBlocking().first().getData();
        UserManager.ins().saveUserEntityToLocal(loginData);
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    @Test
    public void savesNickAndGenderThroughTheServerAndOpensMain() {
        ((EditText) activity.findViewById(R.id.et_nick)).setText("新朋友");
        ((RadioButton) activity.findViewById(R.id.rb_female)).setChecked(true);
        activity.findViewById(R.id.btn_submit).performClick();

        Harness.waitUntil(UserManager.ins()::hasSignup);
        assertEquals(MainActivity.class.getName(), Harness.nextStartedActivity().getComponent().getClassName());
        assertEquals("新朋友", Api.sDefaultService.getUserInfo().toBlocking().first().getData().getNick());
        assertEquals(2, UserManager.ins().getUserEntity().getGender());
    }

    @Test
    public void emptyNickIsRefused() {
        ((RadioButton) activity.findViewById(R.id.rb_male)).setChecked(true);
        activity.findViewById(R.id.btn_submit).performClick();

        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertNull(Harness.nextStartedActivity());
        assertTrue(UserManager.ins().hasSignupWithoutInputUserInfo());
    }
}
