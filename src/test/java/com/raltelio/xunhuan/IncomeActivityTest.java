/*
 * Drives the withdrawal screen for the account logged in with phone 13800000005 and checks each
 * outcome against the balance read straight from the server's cash config. A sum below the minimum
 * must leave the balance alone. A 50 withdrawal must lower it by exactly 50, list a pending entry
 * and refresh the shown amount.
 */
package com.raltelio.xunhuan;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.ui.activity.IncomeActivity;
import com.raltelio.xunhuan.util.NumberUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IncomeActivityTest {

    @Test
    public void aWithdrawalLowersTheMoneyAndIsListed() {
        Harness.loginApp("13800000005");
        double before = money();
        Activity income = Harness.open(IncomeActivity.class, IncomeActivity::start);
        TextView tvMoney = income.findViewById(R.id.tv_income_money);
        // Builds the expected label with the same NumberUtil.formatNumber call the screen's figure
        // goes through, so the comparison does not depend on how many decimals the balance has.
        Harness.waitUntil(() -> ("可提现：" + NumberUtil.formatNumber(before) + "元").equals(tvMoney.getText().toString()));

        ((EditText) income.findViewById(R.id.et_withdraw_money)).setText("5");
        income.findViewById(R.id.btn_withdraw).performClick();
        Harness.waitUntil(() -> "最低提现10元".equals(ShadowToast.getTextOfLatestToast()));
        // Delta 0: the refused request of 5 must not have touched the server balance at all.
        assertEquals(before, money(), 0);

        ((EditText) income.findViewById(R.id.et_withdraw_money)).setText("50");
        income.findViewById(R.id.btn_withdraw).performClick();
        Harness.waitUntil(() -> Harness.shows(income, "提现50.00元") && Harness.shows(income, "审核中"));
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(before - 50, money(), 0);
        Harness.waitUntil(() -> ("可提现：" + NumberUtil.formatNumber(before - 50) + "元").equals(tvMoney.getText().toString()));
    }

    private static double money() {
        // Blocks on the first emission of the service call, so the figure is the server's current
        // value rather than what the screen shows.
        return Api.sDefaultService.getCashConfig().toBlocking().first().getData().getMoney();
    }
}
