/*
 * Robolectric tests cover four things: the makeup screen's beauty setting, the call record list,
 * the host record list, and the minimum length of a video recording. The call record test builds
 * its own data: user 10004 creates a call to 10005 and cancels it through /room/channel. press()
 * simulates a long press by sending a down event, advancing the main looper's clock, and then
 * sending an up event.
 */
package com.raltelio.xunhuan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.google.gson.JsonObject;
import com.raltelio.xunhuan.manager.FURenderManager;
import com.raltelio.xunhuan.ui.activity.CallRecordActivity;
import com.raltelio.xunhuan.ui.activity.HostRecordListActivity;
import com.raltelio.xunhuan.ui.activity.MakeupActivity;
import com.raltelio.xunhuan.ui.activity.VideoRecordActivity;
import com.raltelio.xunhuan.view.dialog.BeautyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The makeup screen and the screens with no opener but their own start().
 */
@RunWith(RobolectricTestRunner.class)
public class RecordAndMakeupTest {

    @Test
    public void makeupKeepsTheBeautyValues() {
        Harness.loginApp("13800000005");
        // Harness.open starts the screen through its own start method.
        Activity makeup = Harness.open(MakeupActivity.class, MakeupActivity::start);
        makeup.findViewById(R.id.btn_makeup_beauty).performClick();
        BeautyDialog dialog = (BeautyDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.sb_beauty_value)).setProgress(60);
        dialog.dismiss();
        assertEquals(0.6f, FURenderManager.getInstance().getFuRenderer().getBeautyParam("blur"), 0.001f);

        // A second makeup screen must read the kept value back, so its slider opens at 60.
        Activity again = Harness.open(MakeupActivity.class, MakeupActivity::start);
        again.findViewById(R.id.btn_makeup_beauty).performClick();
        assertEquals(60, ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.sb_beauty_value)).getProgress());
    }

    @Test
    public void callRecordsListTheUsersCalls() {
        // User 10004 creates a call in mode 2 to 10005 and then cancels it. This leaves 10005 with
        // one unanswered voice record timed just now.
        JsonObject room = Harness.postAs(10004, "/room/create", "target_uid", "10005", "mode", "2");
        // The room id is read from data.room_info.room_id in the create response.
        Harness.postAs(10004, "/room/channel", "room_id", room.getAsJsonObject("data").getAsJsonObject("room_info").get("room_id").getAsString());
        Harness.loginApp("13800000005");
        Activity records = Harness.open(CallRecordActivity.class, CallRecordActivity::start);
        Harness.waitUntil(() -> Harness.shows(records, "大鹏") && Harness.shows(records, "语音 未接通  刚刚"));
    }

    @Test
    public void hostRecordsListTheUsersTurns() {
        Harness.loginApp("13800000005");
        Activity records = Harness.open(HostRecordListActivity.class, HostRecordListActivity::start);
        Harness.waitUntil(() -> Harness.shows(records, "莉莉的派对") && Harness.shows(records, "+1200钻"));
    }

    @Test
    public void hostRecordsAreListedOnceAfterARecreation() {
        Harness.loginApp("13800000005");
        ActivityController<HostRecordListActivity> records = Robolectric.buildActivity(HostRecordListActivity.class).setup();
        records.recreate();
        assertEquals(1, records.get().getSupportFragmentManager().getFragments().size());
        Harness.waitUntil(() -> Harness.shows(records.get(), "莉莉的派对"));
    }

    @Test
    public void aRecordShorterThanThreeSecondsIsRefused() {
        Activity record = Robolectric.buildActivity(VideoRecordActivity.class).setup().get();
        // The first child of the bottom bar is the button being pressed.
        View button = ((LinearLayout) record.findViewById(R.id.ll_bottom_bar)).getChildAt(0);
        press(button, Duration.ofSeconds(1));
        assertEquals("视频不能少于3秒", ShadowToast.getTextOfLatestToast());
        // Counting toasts before the four-second press shows that press adds none.
        int toasts = ShadowToast.shownToastCount();
        press(button, Duration.ofSeconds(4));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /**
     * Sends ACTION_DOWN, then advances the main looper by duration so callbacks posted during the
     * press run. It then sends ACTION_UP stamped with the advanced uptime; both events share one
     * down time and the point (10, 10).
     */
    private static void press(View view, Duration duration) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
