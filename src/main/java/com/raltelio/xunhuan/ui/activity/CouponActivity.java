/*
 * Shows a coupon count, passed in the launching intent, as a number of minutes, and loads a
 * voucher list into a three-column grid. The view fields are assigned from outside by
 * CouponActivity_ViewBinding, and findViews does nothing. onCreate reads the count before calling
 * super.onCreate, so the value is ready for any hook the base class runs from there. updateUI both
 * writes the count and starts the network request. The response builds an adapter for the grid
 * unless the activity has been destroyed by then.
 */
package com.raltelio.xunhuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.biaoqing.lib.activity.BaseActivity;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.raltelio.entity.response.RecommandData;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.ui.adapter.CouponAdapter;
import com.raltelio.xunhuan.util.StatusBarUtils;
import com.trello.rxlifecycle.android.ActivityEvent;

/**
 * 优惠券
 */
public class CouponActivity extends BaseActivity {

    /**
     * Intent extra key for the count; if the extra is missing, the count is 0.
     */
    public static final String KEY_COUPON_COUNT = "COUPON_COUNT";
    TextView tvCouponNumber;
    TextView tvJump;
    RecyclerView rvAnchor;
    private int mCouponCount = 0;

    /**
     * Builds an explicit intent for this activity that carries the count under KEY_COUPON_COUNT,
     * then starts it from the given context.
     */
    public static void start(Context context, int count) {
        Intent intent = new Intent();
        intent.setClass(context, CouponActivity.class);
        intent.putExtra(KEY_COUPON_COUNT, count);
        context.startActivity(intent);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that hooks running inside the base onCreate already see
        // the value.
        mCouponCount = getIntent().getIntExtra(KEY_COUPON_COUNT, 0);
        StatusBarUtils.setStatusBarTranslucent(this, true);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_coupon);
    }

    @Override
    protected void setListener() {
        // Sets a fixed span of 3, so the voucher items fill the list three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        rvAnchor.setLayoutManager(layoutManager);
    }

    @Override
    protected void updateUI() {
        // The count is shown with the unit 分钟 (minutes) appended; a count of 15 displays as
        // "15分钟".
        tvCouponNumber.setText(mCouponCount + "分钟");
        // A new request goes out each time updateUI runs.
        getAnchorList();
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onViewClick(View v) {

    }

    private void getAnchorList() {
        // The response goes through the server transformer and the scheduler switch, then is bound
        // until DESTROY, so a response that arrives after the activity is destroyed never reaches
        // onNext.
        Api.sDefaultService
                .getVoucherList(HttpParams.getVoucherParams(9))
                .compose(Transformer.serverTransformer())
                .compose(Transformer.switchSchedulers())
                .compose(this.<RecommandData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<RecommandData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(ApiException ex) {

                    }

                    @Override
                    public void onNext(RecommandData recommandData) {
                        // A null list leaves the grid as it was; otherwise a fresh adapter
                        // replaces any earlier one.
                        if (recommandData.getData() != null) {
                            CouponAdapter adapter = new CouponAdapter(recommandData.getData());
                            rvAnchor.setAdapter(adapter);
                        }
                    }
                });
    }
}
