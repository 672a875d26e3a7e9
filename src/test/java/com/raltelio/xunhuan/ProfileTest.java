/*
 * Robolectric tests drive the profile screen of another user. Each test opens it by building
 * UserDetailActivity from an Intent that carries that user's AnchorEntity, fetched synchronously
 * through Api.sDefaultService. Tests first log in through Harness.startLoggedIn and keep the
 * returned MainActivity in the main field. openProfile uses that field as the Intent's context, so
 * the assignment must come before any openProfile call. Follow counts, follow state and remarks
 * are checked both in the views and on the server, read back through user().
 */
package com.raltelio.xunhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.flyco.tablayout.SlidingScaleTabLayout;
import com.raltelio.entity.AnchorEntity;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.manager.UserManager;
import com.raltelio.xunhuan.manager.VideoRoomManager;
import com.raltelio.xunhuan.ui.activity.MainActivity;
import com.raltelio.xunhuan.ui.activity.ModifyInfoActivity;
import com.raltelio.xunhuan.ui.activity.ReportActivity;
import com.raltelio.xunhuan.ui.activity.UserDetailActivity;
import com.raltelio.xunhuan.ui.activity.ZegoVideoRoomActivity;
import com.raltelio.xunhuan.ui.chat.ChatActivity;
import com.raltelio.xunhuan.ui.fragment.UserDetailLeftFragment;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriendResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/**
 * Another user's profile: details, the video tab, follow, the more menu, chat and calls.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Set at the start of each test; openProfile and the recreation test use it as the context of
     * the Intent that opens the profile.
     */
    private MainActivity main;

    /**
     * User 10001 shows two tabs, the second being the video tab. The follow button is toggled
     * twice, and the follower count must rise by one and then return, in the view and on the
     * server.
     */
    @Test
    public void profileShowsDetailsAndVideoTabAndFollowTogglesStateAndCount() {
        main = Harness.startLoggedIn("13800000002");
        UserDetailActivity detail = openProfile(10001);
        SlidingScaleTabLayout tabs = detail.findViewById(R.id.tablayout);
        // Tabs fill in asynchronously, so the test waits for two of them before reading the second
        // tab's title.
        Harness.waitUntil(() -> tabs.getTabCount() == 2);
        assertEquals("展示视频", tabs.getTabAt(1).getText().toString());
        assertEquals("UID: 10001", text(detail, R.id.tvUid));
        assertEquals("年龄：24岁", text(detail, R.id.tvAge));
        assertEquals("星座：金牛座", text(detail, R.id.tvConstellation));
        // The loop keeps the view of the last UserDetailLeftFragment among the attached fragments.
        // If none is attached, video stays null and the lookup below throws.
        View video = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            video = f instanceof UserDetailLeftFragment ? f.getView() : video;
        }
        assertEquals("杭州 小于10km", ((TextView) video.findViewById(R.id.tvLocation)).getText().toString());
        assertEquals(View.VISIBLE, video.findViewById(R.id.spvVideo).getVisibility());

        // Baseline taken from the server before any click. If it is 5, for example, the label must
        // read 6 after following and 5 again after unfollowing.
        int followers = user(10001).getFollower_count();
        assertEquals(String.valueOf(followers), text(detail, R.id.tvFollower));
        detail.findViewById(R.id.tvFollow).performClick();
        // The button label changing to the followed text marks the follow request as done; only
        // then is the count compared.
        Harness.waitUntil(() -> "已关注".equals(text(detail, R.id.tvFollow)));
        assertEquals(String.valueOf(followers + 1), text(detail, R.id.tvFollower));
        // Confirms the follow state is stored on the server, not only shown.
        assertTrue(user(10001).is_followed());
        detail.findViewById(R.id.tvFollow).performClick();
        Harness.waitUntil(() -> "关注".equals(text(detail, R.id.tvFollow)));
        assertEquals(String.valueOf(followers), text(detail, R.id.tvFollower));
        // Unfollowing must bring the server count back exactly to the baseline.
        assertEquals(followers, user(10001).getFollower_count());
    }

    /**
     * User 10004 has a single tab. The more menu's remark, report and blacklist items are used in
     * that order on the same profile.
     */
    @Test
    public void moreMenuStoresARemarkReportsAndBlacklists() {
        main = Harness.startLoggedIn("13800000003");
        UserDetailActivity detail = openProfile(10004);
        // A tab count of one is taken as the sign that this profile has loaded.
        Harness.waitUntil(() -> ((SlidingScaleTabLayout) detail.findViewById(R.id.tablayout)).getTabCount() == 1);

        moreMenuItem(detail, "备注").performClick();
        // The remark item starts ModifyInfoActivity for a result with type 7. The captured Intent
        // is used both to build that editor and to deliver its result back.
        ShadowActivity.IntentForResult remark = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(7, remark.intent.getIntExtra("type", 0));
        ActivityController<ModifyInfoActivity> modify = Robolectric.buildActivity(ModifyInfoActivity.class, remark.intent).setup();
        ((EditText) modify.get().findViewById(R.id.et_modify_content)).setText("大鹏哥");
        modify.get().findViewById(R.id.btn_modify_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(modify.get()).getResultCode());
        // Robolectric does not pass results between activities by itself, so the editor's result
        // Intent is handed to the profile by hand.
        shadowOf(detail).receiveResult(remark.intent, Activity.RESULT_OK, shadowOf(modify.get()).getResultIntent());
        modify.destroy();
        Harness.waitUntil(() -> "备注成功".equals(ShadowToast.getTextOfLatestToast()));
        // The remark is read back from the server, so it must have been sent, not only toasted.
        assertEquals("大鹏哥", user(10004).getRemarksNick());

        moreMenuItem(detail, "举报").performClick();
        // The report screen is built from the Intent the profile started.
        ActivityController<ReportActivity> report = Robolectric.buildActivity(ReportActivity.class, Harness.startedActivity(ReportActivity.class)).setup();
        report.get().findViewById(R.id.btn_report_submit).performClick();
        // Submitting with no reason chosen must be refused with a toast.
        Harness.waitUntil(() -> "请选择举报原因".equals(ShadowToast.getTextOfLatestToast()));
        ((RadioButton) Harness.findText(report.get().findViewById(R.id.rg_report_reason), "广告骚扰")).setChecked(true);
        report.get().findViewById(R.id.btn_report_submit).performClick();
        // The report screen finishing marks a successful submit; only then is the success toast
        // checked.
        Harness.waitUntil(report.get()::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        report.destroy();

        moreMenuItem(detail, "拉黑").performClick();
        // The blacklist toast is checked right after the click, with no wait.
        assertEquals("拉黑成功", ShadowToast.getTextOfLatestToast());
        // Removes 10004 from the IM SDK blacklist again. Both callbacks are empty, so the outcome
        // is neither awaited nor checked.
        TIMFriendshipManager.getInstance().deleteBlackList(Collections.singletonList("10004"), new TIMValueCallBack<List<TIMFriendResult>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMFriendResult> results) {
            }
        });
    }

    /**
     * The talk button opens chat with the user id as INTENT_DATA. The video and voice buttons each
     * start the call room, with modes 1 and 2, and each call is cancelled before the next one.
     */
    @Test
    public void talkOpensTheChatAndVideoAndVoiceCall() {
        main = Harness.startLoggedIn("13800000004");
        UserDetailActivity detail = openProfile(10003);
        Harness.click(detail.findViewById(R.id.tvTalk));
        assertEquals("10003", Harness.startedActivity(ChatActivity.class).getStringExtra("INTENT_DATA"));

        Harness.click(detail.findViewById(R.id.tvVideo));
        Harness.startedActivity(ZegoVideoRoomActivity.class);
        assertEquals(1, VideoRoomManager.ins().getRoomInfo().getMode());
        // Cancelled while VideoRoomManager still holds this call's room, before the voice call
        // replaces it.
        cancelCall();
        Harness.click(detail.findViewById(R.id.tvVoice));
        Harness.startedActivity(ZegoVideoRoomActivity.class);
        assertEquals(2, VideoRoomManager.ins().getRoomInfo().getMode());
        cancelCall();
    }

    /**
     * After the activity is recreated, the profile must still show the user's id and the location
     * on the video tab.
     */
    @Test
    public void aRecreatedProfileShowsTheUserOnBothTabs() {
        main = Harness.startLoggedIn("13800000002");
        ActivityController<UserDetailActivity> detail = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent(main, UserDetailActivity.class).putExtra(UserDetailActivity.KEY_USER, user(10001))).setup();
        Harness.waitUntil(() -> ((SlidingScaleTabLayout) detail.get().findViewById(R.id.tablayout)).getTabCount() == 2);
        detail.recreate();
        Harness.waitUntil(() -> true);
        assertEquals("UID: 10001", text(detail.get(), R.id.tvUid));
        View video = null;
        for (Fragment f : detail.get().getSupportFragmentManager().getFragments()) {
            video = f instanceof UserDetailLeftFragment ? f.getView() : video;
        }
        assertEquals("杭州 小于10km", ((TextView) video.findViewById(R.id.tvLocation)).getText().toString());
    }

    /**
     * Builds and fully sets up the profile for uid, passing the user's server data as it stands at
     * call time under KEY_USER.
     */
    private UserDetailActivity openProfile(long uid) {
        Intent intent = new Intent(main, UserDetailActivity.class).putExtra(UserDetailActivity.KEY_USER, user(uid));
        return Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
    }

    /**
     * Opens the more menu and returns the item with the given title from the latest dialog's view
     * tree. The assertion makes a missing title fail here rather than as a null click.
     */
    private static TextView moreMenuItem(UserDetailActivity detail, String title) {
        Harness.click(detail.findViewById(R.id.ll_more_btn));
        TextView item = Harness.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title);
        assertNotNull(item);
        return item;
    }

    /**
     * Posts to /room/channel as the logged-in user with the room id VideoRoomManager currently
     * holds, so it must run right after the call it ends.
     */
    private static void cancelCall() {
        Harness.postAs(UserManager.ins().getUid(), "/room/channel", "room_id", String.valueOf(VideoRoomManager.ins().getRoomInfo().getRoom_id()));
    }

    /**
     * Blocks on the server's data for uid as requested by the logged-in user, so fields such as
     * is_followed reflect that viewer.
     */
    private static AnchorEntity user(long uid) {
        return Api.sDefaultService.getOtherUserInfo(HttpParams.getUserInfoParams(UserManager.ins().getUid(), uid)).toBlocking().first().getData();
    }

    /**
     * If the id is absent, getText throws NullPointerException; if the view is not a TextView, the
     * cast throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
