/*
 * Shows one user's profile page: nickname, signature, cover image, optional video, work status,
 * city with distance, and an anchor badge. The user comes from the arguments set by newInstance,
 * is read in findViews and is shown by updateUI from initViews. The fragment also acts as a
 * ViewPager page listener and plays the video only while position 1 is selected and the fragment
 * is not paused. onResume, onPause and the player event all feed the same onPageSelected check
 * with the stored currentPosition.
 */
package com.raltelio.xunhuan.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.biaoqing.lib.fragment.BaseFragment;
import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.raltelio.entity.AnchorEntity;
import com.raltelio.umeng.UmengManager;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.manager.UserManager;
import com.raltelio.xunhuan.ui.view.SimpleVideoView;
import com.raltelio.xunhuan.util.DistanceUtil;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.xgr.utils.DensityUtils;

public class UserDetailLeftFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    TextView tvNick;
    ImageView ivCover;
    TextView tvSignature;
    SimpleVideoView spvVideo;
    View vStatus;
    LinearLayout llStatus;
    TextView tvLocation;
    LinearLayout llSignature;
    TextView tvStatus;
    TextView tvIdentify;


    /**
     * Set directly by newInstance and overwritten from the arguments in findViews; updateUI does
     * nothing while it is null.
     */
    AnchorEntity anchorEntity = null;
    /**
     * Last pager position seen, kept so that resume and the player event can apply the
     * play-or-pause choice again.
     */
    private int currentPosition = 0;
    /**
     * True between onPause and onResume, and blocks playback even when position 1 is selected.
     */
    private boolean isPause = false;

    public AnchorEntity getAnchorEntity() {
        return anchorEntity;
    }

    public void setAnchorEntity(AnchorEntity anchorEntity) {
        this.anchorEntity = anchorEntity;
    }

    public static UserDetailLeftFragment newInstance(AnchorEntity anchorEntity) {
        UserDetailLeftFragment fragment = new UserDetailLeftFragment();
        fragment.setAnchorEntity(anchorEntity);
        // Kept in the arguments too, so a fragment the system re-creates gets the user back.
        Bundle args = new Bundle();
        args.putSerializable("user", anchorEntity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_user_detail_left;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initViews() {
        updateUI();
    }

    @Override
    protected void findViews(View view) {
        anchorEntity = (AnchorEntity) getArguments().getSerializable("user");
    }

    @Override
    protected void setListenter() {
        spvVideo.setOnReadyListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
                // playback has begun
                if (event == 2004) {
                    // Checks the current page again when the player reports this event. A video
                    // that gets ready while another page is shown, or while the fragment is
                    // paused, is paused again.
                    onPageSelected(currentPosition);
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        // Pauses the video whatever page is selected.
        spvVideo.onPaused();
        UmengManager.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        // Plays on only while its page is the one shown.
        onPageSelected(currentPosition);
        UmengManager.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // Only position 1 with the fragment not paused plays the video; any other position pauses
        // it. The null checks let this run when spvVideo is not bound.
        if (position == 1 && !isPause) {
            if (spvVideo != null) {
                spvVideo.onResume();
            }
        } else {
            if (spvVideo != null) {
                spvVideo.onPaused();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getView().setTag(1);
    }

    private void updateUI() {
        if (anchorEntity == null) return;
        // On the user's own profile the location text gets a 20dp bottom margin, converted to
        // pixels for the device.
        if (UserManager.ins().isMySelf(anchorEntity.getUid())) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvLocation.getLayoutParams();
            lp.bottomMargin = DensityUtils.dip2px(getContext(), 20);
            tvLocation.setLayoutParams(lp);
        }
        tvNick.setText(anchorEntity.getNick());
        tvSignature.setText(anchorEntity.getSignature());
        GlideImageLoader.loadImage(anchorEntity.getCover_img(), 0, ivCover);
        // The video view is shown and given the URL only when one is present; otherwise its
        // visibility is left as the layout sets it.
        if (!TextUtils.isEmpty(anchorEntity.getVideo())) {
            spvVideo.setVisibility(View.VISIBLE);
            spvVideo.playWithUrl(anchorEntity.getVideo());
        }
        String statusStyle;
        // The offline background is the default, so any status value not listed gets the offline
        // background and text. Statuses 1 and 3 share one background and differ only in text.
        int statusBg = R.drawable.bg_status_anchor_offline;
        switch (anchorEntity.getStatus_info().getWork_status()) {
            case 3:
                statusBg = R.drawable.bg_status_layout_video;
                statusStyle = "视频中";
                break;
            case 1:
                statusBg = R.drawable.bg_status_layout_video;
                statusStyle = "活跃";
                break;
            case 2:
                statusBg = R.drawable.bg_status_anchor_online;
                statusStyle = "在线";
                break;
            case 4:
                statusBg = R.drawable.bg_status_anchor_busy;
                statusStyle = "勿扰";
                break;
            default:
                statusStyle = "离线";
                break;
        }
        vStatus.setBackgroundResource(statusBg);
        tvStatus.setText(statusStyle);
        if (!TextUtils.isEmpty(anchorEntity.getCity())) {
            // Distances under 10 km show a fixed label instead of a number. That includes the 0
            // returned when coordinates are missing or not positive; 12,400 m shows as 12km. An
            // empty city shows a fixed placeholder text instead.
            if (getLocation(anchorEntity) >= 10) {
                tvLocation.setText(anchorEntity.getCity() + " " + getLocation(anchorEntity) + "km");
            } else {
                tvLocation.setText(anchorEntity.getCity() + " " + "小于10km");
            }

        } else {
            tvLocation.setText("火星");
        }
        tvIdentify.setVisibility(anchorEntity.isAnchor() ? View.VISIBLE : View.GONE);
    }

    private int getLocation(AnchorEntity anchorEntity) {
        // Returns 0 when any of the four coordinate strings is empty. A zero or negative parsed
        // value also gives 0.
        if (TextUtils.isEmpty(anchorEntity.getLat()) ||
                TextUtils.isEmpty(anchorEntity.getLng()) ||
                TextUtils.isEmpty(UserManager.ins().getUserEntity().getLng()) ||
                TextUtils.isEmpty(UserManager.ins().getUserEntity().getLat())) {
            return 0;
        }
        double latitude = Double.parseDouble(anchorEntity.getLat());
        double longitude = Double.parseDouble(anchorEntity.getLng());
        double srcLatitude = Double.parseDouble(UserManager.ins().getUserEntity().getLat());
        double srcLongitude = Double.parseDouble(UserManager.ins().getUserEntity().getLng());
        if (latitude <= 0 || longitude <= 0 || srcLatitude <= 0 || srcLongitude <= 0) return 0;
        // Passes longitude before latitude for both points. The result is divided by 1000 and cut
        // to an int, so 9,999 gives 9, which updateUI shows as the under-10km label.
        double distance = DistanceUtil.getDistance(longitude, latitude, srcLongitude, srcLatitude);
        return (int) (distance / 1000);
    }
}
