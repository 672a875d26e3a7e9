/*
 * Drives an invite screen. It shows earnings and invite counts, hosts an InviteListFragment and
 * lets the user build a shareable card that carries a QR code. Tapping btnInvite asks the server
 * for a share URL, which is stored in shareUrl. showShareDialog then renders the URL as a QR image
 * on an io thread, puts it into the card, stores a snapshot path in viewShotUrl and opens a
 * ShareDialog. The public save, share and copy methods work from those two fields, so they depend
 * on the flow having set shareUrl first.
 */
package com.raltelio.xunhuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biaoqing.lib.activity.BaseActivity;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.biaoqing.lib.widget.NavigationBar;
import com.lzy.widget.CircleImageView;
import com.raltelio.entity.GlobalConfig;
import com.raltelio.entity.InviteData;
import com.raltelio.entity.response.ShareUrlData;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.manager.GlobalConfigManager;
import com.raltelio.xunhuan.manager.UserManager;
import com.raltelio.xunhuan.ui.fragment.InviteListFragment;
import com.raltelio.xunhuan.util.NumberUtil;
import com.raltelio.xunhuan.util.ScreenUtils;
import com.raltelio.xunhuan.util.ShareHelper;
import com.raltelio.xunhuan.util.StatusBarUtils;
import com.raltelio.xunhuan.view.dialog.ShareDialog;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xgr.utils.ClipBoardUtils;
import com.xgr.utils.DensityUtils;
import com.xgr.utils.ToastUtils;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareActivity extends BaseActivity {

    NavigationBar nbShare;
    ConstraintLayout clShareContent;

    ImageView ivQRCode;
    TextView tvSharePurseTip;
    TextView tvShareMoneyTip;
    Button btnInvite;
    TextView tvShareCount;
    TextView tvShareMoney;
    ImageView ivShareImage;
    CircleImageView ivShareCover;
    LinearLayout llInviteContent;
    Button btnRefresh;
    /**
     * Path of the last snapshot of clShareContent. While empty, shareImage builds a new snapshot
     * before sharing.
     */
    private String viewShotUrl = "";
    /**
     * Empty until a getShareUrl or refreshShareUrl response arrives. Until then the QR code, web
     * share and copy all use the empty string.
     */
    private String shareUrl = "";

    public static void start(Context context) {
        Intent intent = new Intent(context, ShareActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarTranslucent(this, true);
        super.onCreate(savedInstanceState);
        View root = findViewById(android.R.id.content);
        root.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_share);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void updateUI() {
        // The money and count are filled only when account info exists. Otherwise they keep the
        // layout's text.
        if (UserManager.ins().getAccountInfo() != null) {
            String balance = NumberUtil.formatNumber(UserManager.ins().getAccountInfo().getInvite_income_money_total());
            tvShareMoney.setText("我的分成：" + balance + "元");
            tvShareCount.setText("我的邀请：" + UserManager.ins().getAccountInfo().getInvite_count() + "人");
        }
        GlideImageLoader.loadImage(UserManager.ins().getUserEntity().getPortrait(), R.drawable.default_head, ivShareCover);


        InviteListFragment inviteListFragment = new InviteListFragment();
        // Once the fragment reports its data, the invite count is replaced with the list total,
        // overriding the count taken from account info.
        inviteListFragment.setInviteListener(new InviteListFragment.OnInviteDataListener() {
            @Override
            public void onInviteData(InviteData data) {
                tvShareCount.setText("我的邀请：" + data.getTotal() + "人");
            }
        });
        GlobalConfig config = GlobalConfigManager.getInstance().getGlobalConfig();
        if (config != null) {
            // With invite_consume 10 this reads "充值奖励10%". The other two tips follow the same
            // pattern, and all three keep the layout's text when the config is null.
            tvShareMoneyTip.setText("充值奖励" + config.getInvite_consume() + "%");
            tvSharePurseTip.setText("30天内收入奖励" + config.getInvite_income() + "%");
            btnRefresh.setText("推广合作微信号：" + config.getSpread_contact());
        }
        // commitAllowingStateLoss lets the add go through even if the activity state has already
        // been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.llInviteContent, inviteListFragment).commitAllowingStateLoss();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // btnInvite starts the request, QR code, snapshot and dialog sequence.
            case R.id.btnInvite:
                createQRCode();
                break;
            case R.id.btnRefresh:
                GlobalConfig config = GlobalConfigManager.getInstance().getGlobalConfig();
                if (config != null) {
                    ClipBoardUtils.copy(config.getSpread_contact(), getActivity());
                    ToastUtils.showLongToast(getActivity(), "复制成功");
                }
                break;
        }
    }

    /**
     * The request is dropped when the activity is destroyed. onStart shows the loading dialog and
     * onError dismisses it. On success the dialog stays up and is dismissed by the subscriber in
     * showShareDialog, so both steps share one loading indicator.
     */
    private void createQRCode() {
        Api.sDefaultService
                .getShareUrl()
                .compose(Transformer.serverTransformer())
                .compose(Transformer.switchSchedulers())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<ArrayList<ShareUrlData>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        dismissLoadingDialog();
                        ToastUtils.showLongToast(getActivity(), "生成分享图片失败，请重试");
                    }

                    @Override
                    public void onNext(ArrayList<ShareUrlData> shareUrlData) {
                        super.onNext(shareUrlData);
                        // An empty list falls back to the share host plus the user id. For host H
                        // and uid 42 that gives H/share/record?suid=42. Otherwise only the first
                        // entry's tourl is used.
                        if (shareUrlData.size() == 0) {
                            shareUrl = getShareHost() + "/share/record?suid=" + UserManager.ins().getUid();
                        } else {
                            shareUrl = shareUrlData.get(0).getTourl();
                        }
                        showShareDialog();
                    }
                });
    }

    /**
     * Same flow as createQRCode, but it calls refreshShareUrl, and the same loading and fallback
     * rules apply.
     */
    private void refreshQRCode() {
        Api.sDefaultService.refreshShareUrl()
                .compose(Transformer.serverTransformer())
                .compose(Transformer.switchSchedulers())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<ArrayList<ShareUrlData>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        dismissLoadingDialog();
                        ToastUtils.showLongToast(getActivity(), "生成分享图片失败，请重试");
                    }

                    @Override
                    public void onNext(ArrayList<ShareUrlData> shareUrlData) {
                        super.onNext(shareUrlData);
                        if (shareUrlData.size() == 0) {
                            shareUrl = getShareHost() + "/share/record?suid=" + UserManager.ins().getUid();
                        } else {
                            shareUrl = shareUrlData.get(0).getTourl();
                        }
                        showShareDialog();
                    }
                });
    }

    private void showShareDialog() {
        // The QR image is generated on the io scheduler. Results are observed on the main thread
        // because they touch views, and stop at DESTROY.
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getQRCode();
            }

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Also dismisses the loading dialog left open by the request step.
                        ToastUtils.showLongToast(getActivity(), "生成分享图片失败，请重试");
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(String path) {
                        ToastUtils.showLongToast(getActivity(), "生成分享图片成功");
                        dismissLoadingDialog();
                        // The QR image is set before the snapshot so that the captured card
                        // contains it. The dialog opens only after viewShotUrl holds the new path.
                        ivQRCode.setImageURI(Uri.parse(path));
                        viewShotUrl = ShareHelper.takeViewShot(clShareContent);
                        new ShareDialog(ShareActivity.this).show();
                    }
                });
    }

    private String getQRCode() {
        // The QR code is 100 dp converted to pixels, so a screen density of 3 gives 300 px. The
        // returned string is used as an image path.
        return ShareHelper.getQRCodeImage(shareUrl, DensityUtils.dip2px(getActivity(), 100));
    }

    /**
     * Generates the QR image on the calling thread, sets it into the card and then saves the card
     * to the gallery under the name "相伴分享".
     */
    public void saveShareImage() {
        String path = ShareHelper.getQRCodeImage(shareUrl, DensityUtils.dip2px(getActivity(), 100));
        ivQRCode.setImageURI(Uri.parse(path));
        ShareHelper.saveViewShotToGallery(clShareContent, "相伴分享");
    }

    /**
     * Reuses the stored snapshot when there is one. When it is empty, the QR code and snapshot are
     * built first and the new path is stored for later calls.
     */
    public void shareImage(int type) {
        if (TextUtils.isEmpty(viewShotUrl)) {
            String path = ShareHelper.getQRCodeImage(shareUrl, DensityUtils.dip2px(getActivity(), 100));
            ivQRCode.setImageURI(Uri.parse(path));
            viewShotUrl = ShareHelper.takeViewShot(clShareContent);
        }
        ShareHelper.shareImage(getActivity(), viewShotUrl, type);
    }

    public void shareWebPage(int type) {
        // A type of 1 selects SHARE_MEDIA.WEIXIN and any other value selects WEIXIN_CIRCLE. Both
        // share shareUrl with a fixed image, title and description.
        ShareHelper.shareWebPage(getActivity(), type == 1 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE, R.drawable.share_image, shareUrl, "附近有单身美女可约哦", "这里的美女真实可约，别再被酒托和饭托骗了！");
    }

    public String getViewShotUrl() {
        return viewShotUrl;
    }

    /**
     * Setting it to an empty string makes the next shareImage call take a new snapshot.
     */
    public void setViewShotUrl(String viewShotUrl) {
        this.viewShotUrl = viewShotUrl;
    }

    /**
     * The toast is shown even when shareUrl is still empty.
     */
    public void clipBoard() {
        ClipBoardUtils.copy(shareUrl, getActivity());
        ToastUtils.showLongToast(getActivity(), "复制成功");
    }

    /**
     * Returns the config's share_url when the config exists and that value is non-empty, and
     * Api.URL_HOST otherwise.
     */
    private String getShareHost() {
        String url = Api.URL_HOST;
        if (GlobalConfigManager.getInstance().getGlobalConfig() != null &&
                !TextUtils.isEmpty(GlobalConfigManager.getInstance().getGlobalConfig().getShare_url())) {
            url = GlobalConfigManager.getInstance().getGlobalConfig().getShare_url();
        }
        return url;
    }
}
