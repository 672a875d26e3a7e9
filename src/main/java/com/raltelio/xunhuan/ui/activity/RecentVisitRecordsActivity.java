/*
 * Shows RecentVisitRecordFragment inside a FragmentContainerActivity under a translucent status
 * bar, and sends a readUserVisit request whenever the base class calls updateUI. The response
 * passes through the server and scheduler transformers and is tied to this activity's lifecycle,
 * while each subscriber callback hands off to RxSubscriber's own handling.
 */
package com.raltelio.xunhuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.biaoqing.lib.activity.FragmentContainerActivity;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.raltelio.entity.response.RealAuthData;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.ui.fragment.RecentVisitRecordFragment;
import com.raltelio.xunhuan.util.ScreenUtils;
import com.raltelio.xunhuan.util.StatusBarUtils;

public class RecentVisitRecordsActivity extends FragmentContainerActivity {

    /**
     * Starts the activity with a bare Intent; this class reads no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RecentVisitRecordsActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent flag is set before super.onCreate, and the padding is applied after it,
        // once android.R.id.content exists, shifting the content down by the status bar height so
        // it is not drawn beneath the bar.
        StatusBarUtils.setStatusBarTranslucent(this,true);
        super.onCreate(savedInstanceState);
        findViewById(android.R.id.content).setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
    }

    /**
     * No views, listeners or clicks are handled at the activity level; these hooks are
     * deliberately empty.
     */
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
    public Fragment getFragment() {
        // A new fragment instance is created on each call.
        return new RecentVisitRecordFragment();
    }

    @Override
    protected void updateUI() {
        readUserVisit();
    }

    /**
     * bindToLifecycle is composed last so that unsubscribing on the matching lifecycle event stops
     * the whole chain, preventing callbacks after the activity is gone.
     */
    private void readUserVisit() {
        Api.sDefaultService
                .readUserVisit()
                .compose(Transformer.<RealAuthData>serverTransformer())
                .compose(Transformer.<RealAuthData>switchSchedulers())
                .compose(this.<RealAuthData>bindToLifecycle())
                .subscribe(new RxSubscriber<RealAuthData>() {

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
                    public void onNext(RealAuthData data) {
                        super.onNext(data);
                    }
                });
    }

}
