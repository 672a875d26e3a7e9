/*
 * Loads the task list when the screen is set up and shows one row per task, with its reward and a
 * done or claim label. Tapping a row whose status is not 1 sends that task's id through
 * performTask. On success a toast names the reward and the whole list is fetched again, so the
 * row's new status comes from the server and is not changed locally. Status 1 is the only value
 * treated as done; any other value shows the claim label and stays tappable.
 */
package com.raltelio.xunhuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.biaoqing.lib.activity.BaseActivity;
import com.biaoqing.lib.base.BaseRecyclerAdapter;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.biaoqing.lib.widget.NavigationBar;
import com.raltelio.entity.response.RealAuthData;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.ui.adapter.TaskData;
import com.raltelio.xunhuan.ui.adapter.TaskData.Task;
import com.xgr.utils.ToastUtils;

/**
 * The tasks with their rewards; tapping a task not done yet performs it and takes the reward.
 */
public class TaskActivity extends BaseActivity {
    private NavigationBar nbTask;
    private RecyclerView rvTasks;
    private final BaseRecyclerAdapter<Task> mAdapter = new BaseRecyclerAdapter<Task>() {
        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_mine_row;
        }

        @Override
        protected void onBindView(ViewHolder holder, int position, Task item) {
            // item_mine_row has an avatar slot, which is hidden so each task row shows text only.
            holder.getView(R.id.iv_row_avatar).setVisibility(View.GONE);
            // Name, two spaces, then the reward in 钻: a task named "A" with reward 20 reads "A
            // +20钻".
            holder.<TextView>getView(R.id.tv_row_title).setText(item.getName() + "  +" + item.getReward() + "钻");
            holder.<TextView>getView(R.id.tv_row_desc).setText(item.getDesc());
            TextView action = holder.getView(R.id.tv_row_action);
            // Status 1 gives the done text in mine_done; any other status gives the claim text in
            // colorPrimary. Text and colour are both set on every bind, because a recycled row
            // otherwise keeps the previous task's values.
            action.setText(item.getStatus() == 1 ? "已完成" : "领取");
            action.setTextColor(ContextCompat.getColor(action.getContext(), item.getStatus() == 1 ? R.color.mine_done : R.color.colorPrimary));
        }
    };

    public static void start(Context context) {
        context.startActivity(new Intent(context, TaskActivity.class));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_list);
    }

    @Override
    protected void findViews() {
        nbTask = findViewById(R.id.nb_list);
        rvTasks = findViewById(R.id.rv_list);
    }

    @Override
    protected void setListener() {
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Task>() {
            @Override
            public void onItemClick(int position, Task item, View view) {
                // Rows already done are ignored, so only a tap on an unfinished task reaches the
                // server.
                if (item.getStatus() != 1) {
                    performTask(item);
                }
            }
        });
    }

    @Override
    protected void updateUI() {
        nbTask.setTitle("任务中心");
        rvTasks.setLayoutManager(new LinearLayoutManager(this));
        rvTasks.setAdapter(mAdapter);
        // The list is requested here, after the adapter is attached to rvTasks, and again after
        // each successful claim.
        getTaskList();
    }

    /**
     * No view in this class registers the activity as its click listener, so there is nothing to
     * handle.
     */
    @Override
    protected void onViewClick(View v) {
    }

    private void getTaskList() {
        Api.sDefaultService.getTaskList()
                .compose(Transformer.<TaskData>serverTransformer())
                .compose(Transformer.<TaskData>switchSchedulers())
                .compose(this.<TaskData>bindToLifecycle())
                .subscribe(new RxSubscriber<TaskData>() {
                    // Only onNext is overridden here, and nothing else touches the adapter, so a
                    // failed load leaves the current rows as they are.
                    @Override
                    public void onNext(TaskData data) {
                        mAdapter.setList(data.getList());
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * task is final because the success callback reads its reward for the toast.
     */
    private void performTask(final Task task) {
        Api.sDefaultService.performTask(HttpParams.getTaskParams(task.getId()))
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
                        // The reward in the toast comes from the tapped Task; the RealAuthData
                        // reply is not read.
                        ToastUtils.showLongToast(getActivity(), "领取成功，获得" + task.getReward() + "钻");
                        // Refetches every task, so the claimed one comes back with the server's
                        // status and stops being tappable once that status is 1.
                        getTaskList();
                    }
                });
    }
}
