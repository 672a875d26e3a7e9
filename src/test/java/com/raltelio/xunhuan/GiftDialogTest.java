/*
 * Tests the gift dialog against the local XBServer in both of its outcomes. One test logs in a
 * seeded sender, opens the dialog for receiver 10002, sends a gift and checks the result on both
 * sides. The sender's coins are checked on the server and in UserManager's cached account, the
 * level in that cache, and the receiver's money is read over raw HTTP. The other test sends with a
 * balance too short for the gift and follows the recharge dialog to RechargeActivity. Both sides'
 * balances are read before and after, so the checks hold whatever amounts the seed starts with.
 */
package com.raltelio.xunhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.manager.UserManager;
import com.raltelio.xunhuan.ui.activity.MainActivity;
import com.raltelio.xunhuan.ui.activity.RechargeActivity;
import com.raltelio.xunhuan.util.DialogUtil;
import com.raltelio.xunhuan.view.dialog.GiftDialog;
import com.raltelio.xunhuan.view.dialog.RechargeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GiftDialogTest {

    @Test
    public void sendingAGiftLowersTheBalanceAndPaysTheReceiver() {
        // Must come before loginApp, because it starts the server and points the app's API host at
        // it.
        Harness.server();
        Harness.loginApp("13800000001");
        int coin = balance();
        double money = receiverMoney();
        // A one-element array, because the lambda cannot assign a captured local; the listener
        // flips it once the send succeeds.
        boolean[] sent = {false};
        // Gift id 2 arrives preselected, which the row-1 selection check below pins; clicking row
        // 0 then picks the gift that the balance check prices at 10 coins.
        GiftDialog dialog = open(2, () -> sent[0] = true);
        RecyclerView rvGift = dialog.findViewById(R.id.rv_gift);
        TextView tvCoin = dialog.findViewById(R.id.tv_gift_coin);

        // The label only matches once the account answer has come back, so both asynchronous loads
        // are finished before anything is clicked.
        Harness.waitUntil(() -> rvGift.getChildCount() == 5 && tvCoin.getText().toString().equals("余额：" + coin + "钻"));
        assertTrue(rvGift.getChildAt(1).isSelected());
        rvGift.getChildAt(0).performClick();
        dialog.findViewById(R.id.btn_gift_send).performClick();

        // The send answer comes back on a background thread; waitUntil keeps idling the main
        // looper until the listener has run.
        Harness.waitUntil(() -> sent[0]);
        assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals(coin - 10, balance());
        // The cached account must drop by the same 10 as the server, not only after a refetch.
        assertEquals(coin - 10, UserManager.ins().getAccountInfo().getCoin());
        assertEquals(1, UserManager.ins().getAccountInfo().getLevel());
        // A 10-coin gift raises the receiver's money by 0.1; the 0.001 tolerance absorbs double
        // rounding.
        assertEquals(money + 0.1, receiverMoney(), 0.001);
    }

    @Test
    public void aShortBalanceLeadsToTheRechargeDialog() {
        // The seeded user behind this phone cannot afford gift 5, so sending must not charge
        // anything.
        Harness.server();
        Harness.loginApp("13800000004");
        int coin = balance();
        // A null listener: this path never reaches a successful send.
        GiftDialog dialog = open(5, null);
        RecyclerView rvGift = dialog.findViewById(R.id.rv_gift);
        Harness.waitUntil(() -> rvGift.getChildCount() == 5);
        dialog.findViewById(R.id.btn_gift_send).performClick();

        // The recharge dialog is shown only after the failing answer arrives, so the test waits
        // for it rather than checking at once.
        Harness.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof RechargeDialog);
        assertFalse(dialog.isShowing());
        assertEquals(coin, balance());
        Dialog recharge = ShadowDialog.getLatestDialog();
        recharge.findViewById(R.id.btn_confirm).performClick();
        assertEquals(RechargeActivity.class.getName(), Harness.nextStartedActivity().getComponent().getClassName());
    }

    private static GiftDialog open(long giftId, GiftDialog.IAfterSendGiftListener listener) {
        // setup() runs the activity through create, start and resume, so the dialog has a live
        // window to attach to.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 10002 is the receiver's uid; the same uid is used by receiverMoney.
        return DialogUtil.showGiftDialog(activity, 10002, giftId, listener);
    }

    private static int balance() {
        // Blocks on the service observable and takes its single answer, as the logged-in sender.
        return Api.sDefaultService.getAccount().toBlocking().first().getData().getAccount_info().getCoin();
    }

    private static double receiverMoney() {
        // Reads the receiver's account as uid 10002 through Harness.postAs, since the app itself
        // is logged in as the sender.
        return Harness.postAs(10002, "/user/get_account").getAsJsonObject("data")
                .getAsJsonObject("account_info").get("money").getAsDouble();
    }
}
