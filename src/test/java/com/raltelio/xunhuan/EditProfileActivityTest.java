/*
 * Fills in the profile form and checks what gets saved. The nick is edited on a separate screen
 * and returned as an activity result, and the education is chosen from a dialog. For the anchor
 * application, a picked avatar must be uploaded before the form can be submitted. Saved values are
 * read back from the server through Api.sDefaultService, and the avatar's bytes are fetched from
 * its stored URL.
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

import com.raltelio.entity.response.UserInfoData;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.manager.UserManager;
import com.raltelio.xunhuan.ui.activity.EditProfileActivity;
import com.raltelio.xunhuan.ui.activity.ModifyInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    @Test
    public void aTypedNickAndAChosenOptionAreSavedAndShown() {
        Harness.loginApp("13800000077");
        EditProfileActivity form = Harness.open(EditProfileActivity.class, a -> EditProfileActivity.start(a, 1));
        // The visible education alert marks the form as loaded; choosing an education must hide
        // it.
        Harness.waitUntil(() -> form.findViewById(R.id.tvEducationAlert).getVisibility() == View.VISIBLE);

        Harness.click(form.findViewById(R.id.llNick));
        Intent modify = shadowOf(form).getNextStartedActivityForResult().intent;
        // The modify screen is told which field to edit through the type extra, 1 for the nick.
        assertEquals(1, modify.getIntExtra("type", 0));
        ActivityController<ModifyInfoActivity> controller = Robolectric.buildActivity(ModifyInfoActivity.class, modify).setup();
        Activity modifyInfo = controller.get();
        ((EditText) modifyInfo.findViewById(R.id.et_modify_content)).setText("小新");
        modifyInfo.findViewById(R.id.btn_modify_save).performClick();
        // Its result intent is read after it is destroyed and handed to the form through
        // receiveResult, since Robolectric does not deliver it.
        controller.pause().stop().destroy();
        shadowOf(form).receiveResult(modify, Activity.RESULT_OK, shadowOf(modifyInfo).getResultIntent());
        assertEquals("小新", text(form, R.id.tvNickTip));

        Harness.click(form.findViewById(R.id.llProfileEducation));
        // The education choice is a text item in the latest dialog.
        Harness.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "本科").performClick();
        assertEquals("本科", text(form, R.id.tvEducationTip));
        assertEquals(View.GONE, form.findViewById(R.id.tvEducationAlert).getVisibility());

        Harness.click(form.findViewById(R.id.submitProfile));
        Harness.waitUntil(form::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Both the server and the local user entity must hold the new nick.
        UserInfoData info = Api.sDefaultService.getUserInfo().toBlocking().first().getData();
        assertEquals("小新", info.getNick());
        assertEquals("本科", info.getEducation());
        assertEquals("小新", UserManager.ins().getUserEntity().getNick());
    }

    @Test
    public void theAnchorApplicationNeedsAnUploadedAvatar() throws Exception {
        Harness.loginApp("13800000078");
        EditProfileActivity form = Harness.open(EditProfileActivity.class, a -> EditProfileActivity.start(a, 2));
        // Type 2 labels the submit button 提交申请.
        assertEquals("提交申请", text(form, R.id.submitProfile));
        Harness.click(form.findViewById(R.id.submitProfile));
        // Submitting without an avatar is refused with a toast.
        Harness.waitUntil(() -> "请先上传头像".equals(ShadowToast.getTextOfLatestToast()));

        Harness.click(form.findViewById(R.id.ivProfilePortrait));
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = File.createTempFile("avatar", ".jpg");
        byte[] bytes = {7, 8, 9};
        Files.write(photo.toPath(), bytes);
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The wait ends once the last shown dialog has closed, which must happen before
        // submitting.
        Harness.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        Harness.click(form.findViewById(R.id.submitProfile));
        Harness.waitUntil(form::isFinishing);
        assertEquals("申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        // Reads the portrait URL the server now holds and compares its content with the three
        // bytes written, so the stored avatar must be the picked file.
        try (InputStream in = new URL(Api.sDefaultService.getUserInfo().toBlocking().first().getData().getPortrait()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    /**
     * Returns the text the TextView with this id currently shows.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
