/*
 * Shows an anchor's income for this week and last week, plus a list of their services, and lets
 * each service's price be changed. updateUI calls getServiceInfoList. Its result fills the two
 * income views and builds the list adapter. The adapter passes price edits back through its
 * listener to modifyServicePrice, which sends the new price and puts the returned service into the
 * adapter's list in place.
 */
package com.raltelio.xunhuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.biaoqing.lib.activity.BaseActivity;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.raltelio.entity.ServiceInfoData;
import com.raltelio.entity.response.AnchorSettingsData;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.ui.adapter.AnchorServiceInfoAdapter;
import com.raltelio.xunhuan.ui.view.ListViewForScrollView;
import com.raltelio.xunhuan.util.ScreenUtils;
import com.raltelio.xunhuan.util.StatusBarUtils;
import com.xgr.utils.ToastUtils;

import java.util.List;

public class AnchorSettingsActivity extends BaseActivity {
    @BindView(R.id.lv_anchor_service_list) ListViewForScrollView lvAnchorServiceList;
    @BindView(R.id.tv_week_income) TextView tvWeekIncome;
    @BindView(R.id.tv_last_week_income) TextView tvLastWeekIncome;

    /**
     * A new adapter is built on each successful fetch. modifyServicePrice reads this adapter's
     * list, so it only runs after a fetch has succeeded, because price edits come only from the
     * adapter's own listener.
     */
    private AnchorServiceInfoAdapter serviceInfoAdapter;

    /**
     * Launches this screen with an explicit intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AnchorSettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent flag is set before super.onCreate. The content root is then padded down
        // by the status bar height so the layout is not drawn under the translucent bar.
        StatusBarUtils.setStatusBarTranslucent(this, true);
        super.onCreate(savedInstanceState);
        View contentView = findViewById(android.R.id.content);
        contentView.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_anchor_settings);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    protected void updateUI() {
        // Each call fetches the settings again from the server and replaces the list adapter.
        getServiceInfoList();
    }

    private void getServiceInfoList() {
        // bindToLifecycle ties the subscription to this activity's lifecycle, so the callbacks
        // below stop reaching the views once the activity ends.
        Api.sDefaultService.getAnchorSettings()
                .compose(Transformer.serverTransformer())
                .compose(Transformer.switchSchedulers())
                .compose(this.bindToLifecycle())
                .subscribe(new RxSubscriber<AnchorSettingsData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(AnchorSettingsData anchorSettingsData) {
                        super.onNext(anchorSettingsData);
                        // Both income figures come from the same week_1v1_income object and are
                        // shown as plain numbers through String.valueOf.
                        tvWeekIncome.setText(String.valueOf(anchorSettingsData.getWeek_1v1_income().getWeek()));
                        tvLastWeekIncome.setText(String.valueOf(anchorSettingsData.getWeek_1v1_income().getLast_week()));

                        // Builds a new adapter over the returned service list. Its price-edit
                        // callback passes the row position and the new price to
                        // modifyServicePrice.
                        serviceInfoAdapter = new AnchorServiceInfoAdapter(getActivity(), anchorSettingsData.getService_list(), new AnchorServiceInfoAdapter.OnAnchorServiceInfoListener() {
                            @Override
                            public void onModifyPrice(int position, int price) {
                                modifyServicePrice(position, price);
                            }
                        });
                        lvAnchorServiceList.setAdapter(serviceInfoAdapter);
                    }
                });
    }

    /**
     * position indexes the adapter's current list. listData is captured as final so the success
     * callback writes into that same list.
     */
    private void modifyServicePrice(final int position, int price) {
        final List<ServiceInfoData> listData = serviceInfoAdapter.getListData();
        ServiceInfoData serviceInfoData = listData.get(position);

        // Only the service id and the new price are sent.
        Api.sDefaultService.modifyServicePrice(HttpParams.getServicePriceParams(serviceInfoData.getId(), price))
                .compose(Transformer.serverTransformer())
                .compose(Transformer.switchSchedulers())
                .compose(this.bindToLifecycle())
                .subscribe(new RxSubscriber<ServiceInfoData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // On failure the server's message is shown and the list is left unchanged.
                        ToastUtils.showLongToast(getActivity(), e.message);
                    }

                    @Override
                    public void onNext(ServiceInfoData serviceInfoData) {
                        super.onNext(serviceInfoData);
                        // The row is replaced with the service object the server returned, not
                        // patched locally, and then the list is redrawn. For example, editing row
                        // 2 to a price of 50 puts the returned object at index 2.
                        listData.set(position, serviceInfoData);
                        serviceInfoAdapter.notifyDataSetChanged();
                        // Shows a success toast once the row has been replaced.
                        ToastUtils.showLongToast(getActivity(), "修改价格成功");
                    }
                });
    }

}
