/*
 * Sends a report about one user, whose id arrives in the start extra. Tapping submit reads the
 * text of the checked reason and the trimmed content, then sends both with the uid to reportUser.
 * The screen closes once the server accepts the report; on failure the server's message is shown
 * and the form stays open.
 */
package com.raltelio.xunhuan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.biaoqing.lib.activity.BaseActivity;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.biaoqing.lib.widget.NavigationBar;
import com.raltelio.entity.response.RealAuthData;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.xgr.utils.ToastUtils;

/**
 * Reports a user: a reason and an optional text.
 */
public class ReportActivity extends BaseActivity {
    /**
     * Extra that holds the reported user's id as a long.
     */
    private static final String KEY_UID = "uid";

    private NavigationBar nbReport;
    private RadioGroup rgReason;
    private EditText etContent;

    public static void start(Activity activity, long uid) {
        activity.startActivity(new Intent(activity, ReportActivity.class).putExtra(KEY_UID, uid));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_report);
    }

    @Override
    protected void findViews() {
        nbReport = findViewById(R.id.nb_report);
        rgReason = findViewById(R.id.rg_report_reason);
        etContent = findViewById(R.id.et_report_content);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.btn_report_submit).setOnClickListener(this);
    }

    @Override
    protected void updateUI() {
        nbReport.setTitle("举报");
    }

    @Override
    protected void onViewClick(View v) {
        // With nothing checked the group returns NO_ID, findViewById gives null, and the reason is
        // sent as an empty string.
        RadioButton checked = findViewById(rgReason.getCheckedRadioButtonId());
        // The reason sent is the button's visible label, not its id.
        String reason = checked == null ? "" : checked.getText().toString();
        // A missing uid extra is sent as 0.
        Api.sDefaultService.reportUser(HttpParams.getReportParams(getIntent().getLongExtra(KEY_UID, 0), reason,
                etContent.getText().toString().trim()))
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
                        ToastUtils.showLongToast(getActivity(), "举报成功");
                        finish();
                    }
                });
    }
}
