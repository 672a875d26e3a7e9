/*
 * Shows a paged list of user actions with pull-to-refresh. A user can be greeted from a row, and
 * tapping a row opens that user's detail page. Every resume calls refreshData, which reloads page
 * 1 only when the last successful refresh is over 30 minutes old and no refresh is running; the
 * time is kept in SharedPreferences per type. doRefresh and doLoadMore send the shared mPage to
 * the same endpoint and report back to the PTRListFragment base. greetLoading keeps greeting to
 * one request at a time, and a success marks every row with that uid as greeted.
 */
package com.raltelio.xunhuan.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.biaoqing.lib.base.BaseRecyclerAdapter;
import com.biaoqing.lib.base.PTRListFragment;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.raltelio.entity.UserActionData;
import com.raltelio.entity.response.RealAuthData;
import com.raltelio.entity.response.UserActionListResponse;
import com.raltelio.umeng.UmengManager;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.manager.UserManager;
import com.raltelio.xunhuan.ui.activity.EditProfileActivity;
import com.raltelio.xunhuan.ui.activity.UserDetailActivity;
import com.raltelio.xunhuan.ui.adapter.UserActionListAdapter;
import com.raltelio.xunhuan.util.DialogUtil;
import com.raltelio.xunhuan.view.dialog.XBAlertDialog;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.xgr.utils.ToastUtils;

import java.util.Date;

public class UserActionListFragment extends PTRListFragment<UserActionData> {

    /**
     * The preference file name is PREFERENCES_REFRESH_TIME followed by type, and the time is
     * stored under KEY_REFRESH_TIME in milliseconds.
     */
    public static final String KEY_REFRESH_TIME = "refresh_time";
    public static final String PREFERENCES_REFRESH_TIME = "anchor_refresh_time_";

    public static UserActionListFragment newInstance() {
        return new UserActionListFragment();
    }

    /**
     * Fixed to the user-action type; here it only picks which preference file holds the refresh
     * time.
     */
    private int type = AnchorListFragment.TYPE_USER_ACTION;
    /**
     * True from the start of doRefresh until its request reports a result, so refreshData won't
     * start a second refresh meanwhile.
     */
    private boolean refreshing = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getView().setTag(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengManager.onPageStart(this.getClass().getSimpleName());
        // Because this runs on every resume, coming back to the screen reloads only after the
        // 30-minute window has passed.
        refreshData();
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengManager.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    protected void addHeadView() {
    }

    @Override
    protected BaseRecyclerAdapter<UserActionData> createAdapter() {
        // Greet taps from a row come back here with that row's data and position.
        return new UserActionListAdapter(this, new UserActionListAdapter.OnUserActionListener() {
            @Override
            public void onClickGreet(UserActionData data, int position) {
                didGreetUser(data, position);
            }
        });
    }

    @Override
    protected void doRefresh() {
        refreshing = true;
        // mPage is read as it stands, so a caller that wants the first page must set it to 1
        // first, as refreshData does.
        Api.sDefaultService.getUserActionList(HttpParams.getBasicPageParams(mPage))
                .compose(Transformer.<UserActionListResponse>serverTransformer())
                .compose(Transformer.<UserActionListResponse>switchSchedulers())
                .compose(this.<UserActionListResponse>bindToLifecycle())
                .compose(this.<UserActionListResponse>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new RxSubscriber<UserActionListResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Also reached when the view goes before the answer.
                        refreshing = false;
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        onRefreshFailed(e);
                        refreshing = false;
                    }

                    @Override
                    public void onNext(UserActionListResponse response) {
                        super.onNext(response);
                        // The time is saved only on success, so after a failed refresh the next
                        // resume tries again.
                        saveRefreshTime();
                        onRefreshSuccess(response.getData());
                        refreshing = false;
                    }
                });
    }

    @Override
    protected void doLoadMore() {
        // Same request as doRefresh with the current mPage, but it sets no flag and saves no time.
        // A load-more therefore never blocks or delays the timed refresh.
        Api.sDefaultService.getUserActionList(HttpParams.getBasicPageParams(mPage))
                .compose(Transformer.<UserActionListResponse>serverTransformer())
                .compose(Transformer.<UserActionListResponse>switchSchedulers())
                .compose(this.<UserActionListResponse>bindToLifecycle())
                .compose(this.<UserActionListResponse>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new RxSubscriber<UserActionListResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        onLoadMoreFailed(e);
                    }

                    @Override
                    public void onNext(UserActionListResponse response) {
                        super.onNext(response);
                        onLoadMoreSuccess(response.getData());
                    }
                });
    }

    @Override
    public void onItemClick(int position, UserActionData item, View view) {
        super.onItemClick(position, item, view);
        Intent intent = new Intent(getActivity(), UserDetailActivity.class);
        // The detail screen gets the row's user info under the extra key user.
        intent.putExtra("user", item.getUser_info());
        startActivity(intent);
    }

    public void refreshData() {
        long refreshTime = getActivity().getSharedPreferences(PREFERENCES_REFRESH_TIME + type, Context.MODE_PRIVATE).getLong(KEY_REFRESH_TIME, 0);
        long nowTime = new Date().getTime();
        // The window is 1000 * 60 * 30 = 1,800,000 ms. With no saved time the default 0 makes the
        // gap the full current time, so the first visit refreshes unless a refresh is already
        // running.
        if (nowTime - refreshTime > 1000 * 60 * 30 && !refreshing) {
            mPage = 1;
            doRefresh();
        }
    }

    private boolean greetLoading = false;

    private void didGreetUser(final UserActionData item, int position) {
        // Taps are ignored while a greet request is pending; onError and onNext clear the flag.
        if (greetLoading) return;
        greetLoading = true;
        // Sends the signed-in user's uid and the target row's uid. Unlike the list requests, this
        // chain is not bound to the fragment lifecycle.
        Api.sDefaultService.greetUser(HttpParams.getUserInfoParams(UserManager.ins().getUid(), item.getUid()))
                .compose(Transformer.<RealAuthData>serverTransformer())
                .compose(Transformer.<RealAuthData>switchSchedulers())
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
                        greetLoading = false;
                        // Code 410 opens a dialog that leads to the profile editor. Any other
                        // error shows the server message in a toast.
                        if (e.code == 410) {
                            showAlertDialog();
                        } else {
                            ToastUtils.showLongToast(getActivity(), e.message);
                        }
                    }

                    @Override
                    public void onNext(RealAuthData response) {
                        super.onNext(response);
                        greetLoading = false;
                        ToastUtils.showLongToast(getActivity(), "打招呼成功");
                        // Rows are matched by uid rather than position, so every row for the same
                        // user shows as greeted; then the whole list is redrawn.
                        for (UserActionData itemData : mAdapter.getList()) {
                            if (item.getUid() == itemData.getUid()) {
                                itemData.setIs_greet(1);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void showAlertDialog() {
        // The left button only closes the dialog. The right one closes it and opens
        // EditProfileActivity with 1.
        DialogUtil.showAlertDialogNoCloseButton(getActivity(), "打招呼", "尚未填写具体打招呼的内容，\n前往修改个人资料页填写",
                true, "取消", "去填写", new XBAlertDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onLeftBtnClicked(XBAlertDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightBtnClicked(XBAlertDialog dialog) {
                        dialog.dismiss();
                        EditProfileActivity.start(getActivity(), 1);
                    }
                });
    }

    /**
     * 保存刷新时间
     */
    private void saveRefreshTime() {
        // Writes the current time in milliseconds to the same file and key that refreshData reads;
        // commit writes synchronously.
        SharedPreferences preferences = getActivity().getSharedPreferences(PREFERENCES_REFRESH_TIME + type, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_REFRESH_TIME, new Date().getTime());
        editor.commit();
    }

}
