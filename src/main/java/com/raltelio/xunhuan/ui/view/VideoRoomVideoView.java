/*
 * A RelativeLayout tile for one participant in a video room. It inflates a layout holding a
 * TXCloudVideoView, a TextureView, a circular avatar, a WaveView and a background image, and it
 * hands out the two video surfaces for rendering. setUserInfo fills the avatar and background from
 * the user's cover image (for an anchor) or portrait (for anyone else). enableWave starts or stops
 * the wave animation. userId is kept apart from userInfo; VideoViewLayout sets it so getVideoView
 * can match a tile to a user.
 */
package com.raltelio.xunhuan.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.lzy.widget.CircleImageView;
import com.raltelio.entity.AnchorEntity;
import com.raltelio.xunhuan.R;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.xgr.utils.DensityUtils;

public class VideoRoomVideoView extends RelativeLayout{

    private Context mContext;

    /**
     * May be null; setUserInfo stores the null and skips loading images.
     */
    private AnchorEntity userInfo;
    /**
     * Set independently of userInfo, so the two can describe different users if callers do not
     * keep them in step.
     */
    private String userId;

    private TXCloudVideoView videoView;
    private TextureView textureView;
    private CircleImageView avatarView;
    private WaveView waveView;
    private ImageView bgView;
    private TextView tvTitle;

    public VideoRoomVideoView(Context context) {
        super(context);
        initView(context);
    }

    public VideoRoomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoRoomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.item_video_room_video_view, this);
        videoView = (TXCloudVideoView) findViewById(R.id.txcvv_video_view);
        textureView = (TextureView) findViewById(R.id.tv_video_view);
        avatarView = (CircleImageView) findViewById(R.id.civ_avatar);
        waveView = (WaveView) findViewById(R.id.wv_wave);
        bgView = (ImageView) findViewById(R.id.iv_bg);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        // Removes the avatar's border.
        avatarView.setBorderWidth(0);

        // The wave is set up as a red stroke with a linear interpolator: initial radius 20dp,
        // maximum radius 30dp, circle width 4dp, duration 2000ms. The dp values go through dip2px
        // before they reach WaveView.
        waveView.setDuration(2000L);
        waveView.setSpeed(1000);
        waveView.setInitialRadius(DensityUtils.dip2px(mContext,20));
        waveView.setMaxRadius(DensityUtils.dip2px(mContext,30));
        waveView.setCircleWidth(DensityUtils.dip2px(mContext,4));
        waveView.setStyle(Paint.Style.STROKE);
        waveView.setColor(Color.parseColor("#FF0000"));
        waveView.setInterpolator(new LinearInterpolator());
    }

    /**
     * Passes straight to WaveView, with no check of whether the wave is already running.
     */
    public void enableWave(boolean enable){
        if (enable){
            waveView.start();
        }else {
            waveView.stop();
        }
    }

    public TXCloudVideoView getVideoView(){
        return videoView;
    }

    public TextureView getTextureView(){
        return textureView;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public AnchorEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(AnchorEntity userInfo) {
        this.userInfo = userInfo;

        // A null user leaves whatever images were loaded before in place.
        if (userInfo == null) return;

        // Anchors use getCover_img and everyone else uses getPortrait. An empty URL also leaves
        // the previous images unchanged.
        if (userInfo.isAnchor()){
            if (!TextUtils.isEmpty(userInfo.getCover_img())){
                // The same URL fills both views; the avatar passes default_head as its placeholder
                // argument, while the background passes 0.
                GlideImageLoader.loadImage(userInfo.getCover_img(), R.drawable.default_head,avatarView);
                GlideImageLoader.loadImage(userInfo.getCover_img(),0,bgView);
            }
        }else {
            if (!TextUtils.isEmpty(userInfo.getPortrait())){
                GlideImageLoader.loadImage(userInfo.getPortrait(), R.drawable.default_head,avatarView);
                GlideImageLoader.loadImage(userInfo.getPortrait(),0,bgView);
            }
        }
    }
}
