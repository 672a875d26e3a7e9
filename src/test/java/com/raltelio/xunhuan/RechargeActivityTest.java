/*
 * Robolectric test of the recharge screen. It checks the balance and item list against the server
 * and that choosing an item selects only that row. It also checks that paying without the payment
 * app installed fails with a toast and leaves the server balance unchanged.
 */
package com.raltelio.xunhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.ui.activity.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @Test
    public void showsBalanceAndItemsAndPayingWithoutWechatLeavesTheBalance() {
        Harness.server();
        Harness.loginApp("13800000003");
        int coin = balance();
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        TextView tvCoin = activity.findViewById(R.id.tv_recharge_coin);
        RecyclerView rvItems = activity.findViewById(R.id.rv_recharge_items);

        // Both four item rows and a balance label equal to the server balance must appear before
        // the rows are read.
        Harness.waitUntil(() -> rvItems.getChildCount() == 4 && tvCoin.getText().toString().equals("钻石余额：" + coin));
        assertEquals("¥30", ((TextView) rvItems.getChildAt(1).findViewById(R.id.tv_item_price)).getText().toString());
        rvItems.getChildAt(1).performClick();
        // Selecting the second row must leave the first one unselected.
        Harness.waitUntil(() -> rvItems.getChildAt(1).isSelected());
        assertFalse(rvItems.getChildAt(0).isSelected());

        activity.findViewById(R.id.btn_pay).performClick();
        Harness.waitUntil(() -> "未安装微信，无法完成支付".equals(ShadowToast.getTextOfLatestToast()));
        // Reread from the server; it must equal the balance taken before the screen opened.
        assertEquals(coin, balance());
    }

    /**
     * Coin balance of the logged-in account, fetched synchronously.
     */
    private static int balance() {
        return Api.sDefaultService.getAccount().toBlocking().first().getData().getAccount_info().getCoin();
    }
}
