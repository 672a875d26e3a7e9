/*
 * Shows a post's title from the intent and hosts a DynamicCommentListFragment for the post id in
 * fl_dynamic_comments. It reports a view to the server when the UI is built. The send button
 * routes through onViewClick, which posts the trimmed input as a comment. On success it clears the
 * input and calls refreshData on the same fragment instance kept in mCommentFragment.
 */
package com.raltelio.xunhuan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.biaoqing.lib.activity.BaseActivity;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.biaoqing.lib.widget.NavigationBar;
import com.raltelio.entity.response.RealAuthData;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.ui.fragment.DynamicCommentListFragment;
import com.xgr.utils.ToastUtils;

/**
 * A post with its comments, and an input to comment on it. Opening it counts a view.
 */
public class DynamicDetailActivity extends BaseActivity {
    private static final String KEY_TITLE = "title";
    private static final String KEY_ID = "id";

    private NavigationBar nbDynamicDetail;
    private EditText etComment;
    private DynamicCommentListFragment mCommentFragment;
    private int mDynamicId;

    /**
     * uid: the post's author.
     */
    public static void start(Activity activity, String title, int id, long uid) {
        activity.startActivity(new Intent(activity, DynamicDetailActivity.class).putExtra(KEY_TITLE, title).putExtra(KEY_ID, id));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_dynamic_detail);
    }

    @Override
    protected void findViews() {
        nbDynamicDetail = findViewById(R.id.nb_dynamic_detail);
        etComment = findViewById(R.id.et_comment);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.tv_comment_send).setOnClickListener(this);
    }

    @Override
    protected void updateUI() {
        // The post id defaults to 0 when the extra is missing; the fragment, the view report and
        // comments all use this value.
        mDynamicId = getIntent().getIntExtra(KEY_ID, 0);
        nbDynamicDetail.setTitle(getIntent().getStringExtra(KEY_TITLE));
        mCommentFragment = DynamicCommentListFragment.newInstance(mDynamicId, null);
        // replace keeps a single comment list in the container, and mCommentFragment points at it
        // for later refreshes.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_dynamic_comments, mCommentFragment).commit();
        // Counts the view; the plain RxSubscriber ignores the result.
        Api.sDefaultService.viewDynamic(HttpParams.getDynamicInfoParams(mDynamicId))
                .compose(Transformer.<RealAuthData>serverTransformer())
                .compose(Transformer.<RealAuthData>switchSchedulers())
                .compose(this.<RealAuthData>bindToLifecycle())
                .subscribe(new RxSubscriber<RealAuthData>());
    }

    @Override
    protected void onViewClick(View v) {
        // The trimmed text is sent as is; there is no emptiness check here.
        String content = etComment.getText().toString().trim();
        Api.sDefaultService.commentDynamic(HttpParams.getCommentDynamicParams(mDynamicId, content))
                .compose(Transformer.<RealAuthData>serverTransformer())
                .compose(Transformer.<RealAuthData>switchSchedulers())
                .compose(this.<RealAuthData>bindToLifecycle())
                .subscribe(new RxSubscriber<RealAuthData>() {
                    @Override
                    protected void onError(ApiException e) {
                        // On error the input is kept, so the comment can be sent again.
                        ToastUtils.showLongToast(getActivity(), e.message);
                    }

                    @Override
                    public void onNext(RealAuthData data) {
                        etComment.setText("");
                        ToastUtils.showLongToast(getActivity(), "评论成功");
                        // Reloads the list so the new comment appears.
                        mCommentFragment.refreshData();
                    }
                });
    }
}
