/*
 * Arranges two VideoRoomVideoView tiles, vMainView and vTargetView: one fills the screen and the
 * other sits in a small window near the top-right corner. isMainSmall records which tile is small.
 * switchLayouts animates a swap over 300ms by interpolating each tile's size and margins.
 * updateVideoViews snaps to the arrangement chosen by billUserId. setUserId and setTargetUserId
 * must be called before getVideoView or updateVideoViews, because those methods call equals on the
 * stored ids.
 */
package com.raltelio.xunhuan.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.util.ScreenUtils;
import com.xgr.utils.DensityUtils;

public class VideoViewLayout extends RelativeLayout{
    private Context mContext;
    private VideoRoomVideoView vMainView;
    private VideoRoomVideoView vTargetView;

    /**
     * True means vMainView is the small window and is drawn on top. Nothing here applies layout
     * params to match the starting value; that waits for updateVideoViews or switchLayouts.
     */
    private boolean isMainSmall = true;
    private String userId;
    private String targetUserId;
    /**
     * In updateVideoViews, the tile whose user id equals this value becomes the small window.
     */
    private String billUserId;

    public VideoViewLayout(Context context) {
        super(context);
        initView(context);
    }

    public VideoViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_video_view, this);
        vMainView = (VideoRoomVideoView) findViewById(R.id.v_main_view);
        vTargetView = (VideoRoomVideoView) findViewById(R.id.v_target_view);
    }

    /**
     * The small window is 81x144dp. Its left margin is the screen width minus 86dp, which leaves a
     * 5dp gap at the right edge. For example, with a 1080px screen at 3px per dp: size 243x432,
     * left margin 1080-258=822, right edge 822+243=1065, leaving a 15px gap.
     */
    public LayoutParams getSmallLayoutParams(){
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        LayoutParams layoutParams = new LayoutParams(DensityUtils.dip2px(mContext,81),DensityUtils.dip2px(mContext,144));
        // The top margin is 5dp plus the navigation bar height.
        layoutParams.topMargin = DensityUtils.dip2px(mContext,5) + ScreenUtils.getNavigationBarHeight();

        layoutParams.leftMargin = screenWidth - DensityUtils.dip2px(mContext,86);
        return layoutParams;
    }

    /**
     * The big tile starts at 0,0, is as wide as the screen, and its height is the screen height
     * plus the navigation and status bar heights.
     */
    public LayoutParams getBigLayoutParams(){
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        int screenHeight = ScreenUtils.getScreenHeight(mContext);
        LayoutParams layoutParams = new LayoutParams(screenWidth,screenHeight + ScreenUtils.getNavigationBarHeight() + ScreenUtils.getStatusBarHeight(mContext));
        layoutParams.topMargin = 0;
        layoutParams.leftMargin = 0;
        return layoutParams;
    }

    public void switchLayouts(){
        // The flag is flipped first, so both the bringToFront choice and the animation branch
        // follow the new state.
        isMainSmall = !isMainSmall ;
        if(isMainSmall){
            // The tile that becomes small is raised before the animation starts, so it stays
            // visible above the tile that grows to full screen.
            vMainView.bringToFront();
        }else{
            vTargetView.bringToFront();
        }
        // value runs from 0 to 1 over 300ms and feeds a linear blend start + (end - start) * value
        // for each size and margin.
        ValueAnimator animator = ValueAnimator.ofFloat(0,1f);
        animator.setDuration(300);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Example: going from a big width of 1080 to a small width of 243, at value 0.5
                // the width is (int)(1080 + (243-1080)*0.5) = 661.
                float value = (float) animation.getAnimatedValue();
                if(isMainSmall){
                    // The params are rebuilt on every frame, so screen-size values are read again
                    // each time.
                    LayoutParams bigParams = getBigLayoutParams();
                    LayoutParams smallParams = getSmallLayoutParams();
                    LayoutParams mainParam = new LayoutParams((int)(bigParams.width + (smallParams.width-bigParams.width)*value),
                            (int)(bigParams.height + (smallParams.height-bigParams.height)*value));

                    mainParam.leftMargin = (int)(bigParams.leftMargin + (smallParams.leftMargin - bigParams.leftMargin)*value);
                    mainParam.topMargin = (int)(bigParams.topMargin + (smallParams.topMargin - bigParams.topMargin)*value);
                    vMainView.setLayoutParams(mainParam);

                    smallParams = getSmallLayoutParams();
                    bigParams = getBigLayoutParams();
                    LayoutParams targetParam = new LayoutParams((int)(smallParams.width + (bigParams.width-smallParams.width)*value),
                                (int)(smallParams.height + (bigParams.height-smallParams.height)*value));
                    targetParam.leftMargin = (int)(smallParams.leftMargin + (bigParams.leftMargin - smallParams.leftMargin)*value);
                    targetParam.topMargin = (int)(smallParams.topMargin + (bigParams.topMargin - smallParams.topMargin)*value);
                    vTargetView.setLayoutParams(targetParam);
                }else {
                    // In the other direction vMainView grows from the small window to full screen
                    // while vTargetView shrinks.
                    LayoutParams smallParams = getSmallLayoutParams();
                    LayoutParams bigParams = getBigLayoutParams();
                    LayoutParams mainParam = new LayoutParams((int)(smallParams.width + (bigParams.width-smallParams.width)*value),
                            (int)(smallParams.height + (bigParams.height-smallParams.height)*value));

                    mainParam.leftMargin = (int)(smallParams.leftMargin + (bigParams.leftMargin - smallParams.leftMargin)*value);
                    mainParam.topMargin = (int)(smallParams.topMargin + (bigParams.topMargin - smallParams.topMargin)*value);
                    vMainView.setLayoutParams(mainParam);

                    // the target view shrinks from full screen to the small window
                    bigParams = getBigLayoutParams();
                    smallParams = getSmallLayoutParams();
                    LayoutParams targetParam = new LayoutParams((int)(bigParams.width + (smallParams.width-bigParams.width)*value),
                            (int)(bigParams.height + (smallParams.height-bigParams.height)*value));
                    targetParam.leftMargin = (int)(bigParams.leftMargin + (smallParams.leftMargin - bigParams.leftMargin)*value);
                    targetParam.topMargin = (int)(bigParams.topMargin + (smallParams.topMargin - bigParams.topMargin)*value);
                    vTargetView.setLayoutParams(targetParam);
                }
            }
        });
        animator.start();
    }


    public void updateVideoViews(){
        // If billUserId matches neither id, nothing changes. If it matches both, the userId branch
        // wins and vMainView becomes small.
        if(userId.equals(billUserId)){
            isMainSmall = true;
            vMainView.setLayoutParams(getSmallLayoutParams());
            vTargetView.setLayoutParams(getBigLayoutParams());
            vMainView.bringToFront();
        }else if(targetUserId.equals(billUserId)){
            isMainSmall = false;
            vTargetView.setLayoutParams(getSmallLayoutParams());
            vMainView.setLayoutParams(getBigLayoutParams());
            vTargetView.bringToFront();
        }
    }

    /**
     * Returns null for an id that belongs to neither tile. Compares against this.userId first, so
     * a tile matching both ids resolves to vMainView.
     */
    public VideoRoomVideoView getVideoView(String userId){
        if(this.userId.equals(userId)){
            return vMainView;
        }else if(this.targetUserId.equals(userId)){
            return vTargetView;
        }else{
            return null;
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
        // Also stamps the id on the main tile.
        this.vMainView.setUserId(userId);
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
        this.vTargetView.setUserId(targetUserId);
    }

    public void setBillUserId(String billUserId) {
        // Only stores the value; the tiles move when updateVideoViews is next called.
        this.billUserId = billUserId;
    }
}
