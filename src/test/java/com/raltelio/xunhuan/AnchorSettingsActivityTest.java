/*
 * Robolectric test of the anchor settings screen against the test server: the weekly income
 * figures must match the server's settings, and choosing a new price for a service row must be
 * stored by the server.
 */
package com.raltelio.xunhuan;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.raltelio.entity.response.AnchorSettingsData;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.ui.activity.AnchorSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AnchorSettingsActivityTest {

    @Test
    public void showsWeekIncomesAndServicesAndStoresAChangedPrice() {
        Harness.loginApp("13800000005");
        // Fetched straight from the API so the expected incomes come from the same data the screen
        // loads.
        AnchorSettingsData settings = Api.sDefaultService.getAnchorSettings().toBlocking().first().getData();
        Activity activity = Harness.open(AnchorSettingsActivity.class, AnchorSettingsActivity::start);
        // The screen counts as ready once both service price texts have rendered.
        Harness.waitUntil(() -> Harness.shows(activity, "40钻/分钟") && Harness.shows(activity, "20钻/分钟"));
        assertEquals(String.valueOf(settings.getWeek_1v1_income().getWeek()), text(activity, R.id.tv_week_income));
        assertEquals(String.valueOf(settings.getWeek_1v1_income().getLast_week()), text(activity, R.id.tv_last_week_income));

        ListView services = activity.findViewById(R.id.lv_anchor_service_list);
        // The second row is the service whose price the test changes; the final assertion checks
        // it against the audio price in the user's info.
        services.getChildAt(1).performClick();
        Harness.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "50钻/分钟").performClick();
        // Waits for the success toast before reading the row and the server value.
        Harness.waitUntil(() -> "修改价格成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("50钻/分钟", ((TextView) services.getChildAt(1).findViewById(R.id.tv_row_desc)).getText().toString());
        assertEquals(50, Api.sDefaultService.getUserInfo().toBlocking().first().getData().getStar_info().getAudio_price());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
