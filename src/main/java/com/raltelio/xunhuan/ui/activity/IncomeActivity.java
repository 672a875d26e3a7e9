/*
 * Shows the user's withdrawable money above a withdrawal form, with a WithDrawalListFragment in
 * the container of its own layout. updateUI loads the cash config into the amount text and into
 * the input's hint. The withdraw button posts the typed amount; on success it clears the input,
 * reloads the config and refreshes the list fragment. That refresh reaches the fragment through
 * the container id, so it depends on setContentView having put the fragment there.
 */
package com.raltelio.xunhuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.biaoqing.lib.activity.FragmentContainerActivity;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.raltelio.entity.response.RealAuthData;
import com.raltelio.entity.response.WithDrawalData;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.ui.fragment.WithDrawalListFragment;
import com.raltelio.xunhuan.util.NumberUtil;
import com.xgr.utils.ToastUtils;

/**
 * The user's income: the withdrawal records above, what can be withdrawn and a withdrawal below.
 */
public class IncomeActivity extends FragmentContainerActivity {
    private TextView tvMoney;
    private EditText etMoney;

    public static void start(Context context) {
        context.startActivity(new Intent(context, IncomeActivity.class));
    }

    @Override
    public Fragment getFragment() {
        return new WithDrawalListFragment();
    }

    @Override
    protected void setContentView() {
        // Uses activity_income in place of the base layout, so that layout must still hold
        // lib_fragment_container for the fragment to go into.
        setContentView(R.layout.activity_income);
        // The fragment is added only when the container is empty: after recreation the fragment
        // manager restores the old one, and adding another would stack a second list.
        if (getSupportFragmentManager().findFragmentById(R.id.lib_fragment_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.lib_fragment_container, getFragment()).commit();
        }
    }

    @Override
    protected void findViews() {
        tvMoney = findViewById(R.id.tv_income_money);
        etMoney = findViewById(R.id.et_withdraw_money);
    }

    @Override
    protected void setListener() {
        // This is the only click listener, so onViewClick treats any click as a withdrawal.
        findViewById(R.id.btn_withdraw).setOnClickListener(this);
    }

    @Override
    protected void updateUI() {
        Api.sDefaultService.getCashConfig()
                .compose(Transformer.<WithDrawalData>serverTransformer())
                .compose(Transformer.<WithDrawalData>switchSchedulers())
                .compose(this.<WithDrawalData>bindToLifecycle())
                .subscribe(new RxSubscriber<WithDrawalData>() {
                    @Override
                    public void onNext(WithDrawalData data) {
                        // Both amounts go through NumberUtil.formatNumber before the fixed prefix
                        // and suffix are added.
                        tvMoney.setText("可提现：" + NumberUtil.formatNumber(data.getMoney()) + "元");
                        etMoney.setHint("最低提现" + NumberUtil.formatNumber(data.getMin_money()) + "元");
                    }
                });
    }

    @Override
    protected void onViewClick(View v) {
        // The amount is sent as trimmed text. On error the server's message is shown and the input
        // keeps what was typed.
        Api.sDefaultService.withDrawal(HttpParams.getWithDrawalParams(etMoney.getText().toString().trim()))
                .compose(Transformer.<RealAuthData>serverTransformer())
                .compose(Transformer.<RealAuthData>switchSchedulers())
                .compose(this.<RealAuthData>bindToLifecycle())
                .subscribe(new RxSubscriber<RealAuthData>() {
                    @Override
                    protected void onError(ApiException e) {
                        ToastUtils.showLongToast(getActivity(), e.message);
                    }

                    @Override
                    public void onNext(RealAuthData data) {
                        ToastUtils.showLongToast(getActivity(), "提现申请已提交");
                        etMoney.setText("");
                        // Calling updateUI again refetches the config, so the withdrawable amount
                        // shown reflects the request just submitted.
                        updateUI();
                        ((WithDrawalListFragment) getSupportFragmentManager().findFragmentById(R.id.lib_fragment_container)).onRefresh();
                    }
                });
    }
}
