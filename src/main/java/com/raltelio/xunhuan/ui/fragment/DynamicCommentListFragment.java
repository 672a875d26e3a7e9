/*
 * Shows one post (a "dynamic") above its comment list, using pull-to-refresh paging from
 * PTRListFragment. A refresh sends the post-detail request and the comment-page request together
 * and zips the two results. The combiner stores the detail in mDynamicDetailInfoData, which
 * addHeadView then uses to build the header: author, badges, distance, text, images or video, and
 * topic. Load-more asks only for further comment pages. A header for a video post stores its
 * player in videoView. The lifecycle callbacks and a delayed task after each refresh then play,
 * pause or resume it. The comments themselves are drawn by DynamicCommentListAdapter.
 */
package com.raltelio.xunhuan.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.biaoqing.lib.base.BaseRecyclerAdapter;
import com.biaoqing.lib.base.PTRListFragment;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.lzy.widget.CircleImageView;
import com.raltelio.entity.AccountInfo;
import com.raltelio.entity.AnchorEntity;
import com.raltelio.entity.DynamicCommentData;
import com.raltelio.entity.DynamicDetailZipData;
import com.raltelio.entity.DynamicItemData;
import com.raltelio.entity.DynamicLabelData;
import com.raltelio.entity.response.DynamicCommentListResponse;
import com.raltelio.entity.response.DynamicDetailInfoData;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.manager.UserManager;
import com.raltelio.xunhuan.ui.activity.DynamicTopicDetailActivity;
import com.raltelio.xunhuan.ui.activity.UserDetailActivity;
import com.raltelio.xunhuan.ui.activity.WebImageViewActivity;
import com.raltelio.xunhuan.ui.activity.WebVideoViewActivity;
import com.raltelio.xunhuan.ui.adapter.DynamicCommentListAdapter;
import com.raltelio.xunhuan.ui.adapter.DynamicGridImagesAdapter;
import com.raltelio.xunhuan.ui.view.SimpleVideoView;
import com.raltelio.xunhuan.util.DistanceUtil;
import com.raltelio.xunhuan.util.ScreenUtils;
import com.raltelio.xunhuan.util.ThumbnailUtil;
import com.raltelio.xunhuan.util.imageselect.utils.StringUtils;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.xgr.utils.DateUtils;
import com.xgr.utils.DensityUtils;

import rx.Observable;
import rx.functions.Func2;

public class DynamicCommentListFragment extends PTRListFragment<DynamicCommentData> {
    /**
     * Kept both as a field and as the base class's adapter, so this class can reach methods
     * specific to DynamicCommentListAdapter.
     */
    private DynamicCommentListAdapter mDynamicCommentListAdapter;
    private int dynamicId;
    /**
     * Null until the first refresh succeeds. It is set inside the zip combiner, which runs before
     * onNext.
     */
    private DynamicDetailInfoData mDynamicDetailInfoData;
    /**
     * Null when newInstance was given no listener. onItemClick then ignores comment taps.
     */
    private OnDynamicCommentListener listener;

    /**
     * The id goes in the arguments, so a fragment the system re-creates loads the same post; the
     * listener is set on this instance only.
     */
    public static DynamicCommentListFragment newInstance(int dynamicId, OnDynamicCommentListener listener) {
        DynamicCommentListFragment fragment = new DynamicCommentListFragment();
        Bundle args = new Bundle();
        args.putInt("dynamic_id", dynamicId);
        fragment.setArguments(args);
        fragment.listener = listener;

        return fragment;
    }

    @Override
    protected void initViews() {
        // Read before super.initViews(), so dynamicId is already set if the base class starts a
        // load from there.
        dynamicId = getArguments().getInt("dynamic_id");
        super.initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // videoView stays null unless a header for a video post (type 2 with a video) has been
        // built, so pause and resume do nothing for other posts.
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected BaseRecyclerAdapter<DynamicCommentData> createAdapter() {
        mDynamicCommentListAdapter = new DynamicCommentListAdapter(this);
        return mDynamicCommentListAdapter;
    }

    @Override
    protected void doRefresh() {
        // zip emits only once both requests have produced a value, and an error in either one
        // fails the whole refresh. The comment request uses the current mPage, so callers reset it
        // first, as refreshData does.
        Observable.zip(getDynamicInfo(), getDynamicCommentList(), new Func2<DynamicDetailInfoData, DynamicCommentListResponse, DynamicDetailZipData>() {
            @Override
            public DynamicDetailZipData call(DynamicDetailInfoData dynamicDetailInfoData, DynamicCommentListResponse dynamicCommentListResponse) {
                mDynamicDetailInfoData = dynamicDetailInfoData;
                // Only the comment page travels on in the zipped value. The detail reaches the
                // header through the field set on the line above.
                return new DynamicDetailZipData(dynamicDetailInfoData, dynamicCommentListResponse.getPage());
            }
        }).subscribe(new RxSubscriber<DynamicDetailZipData>() {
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
                onRefreshFailed(e);
            }

            @Override
            public void onNext(DynamicDetailZipData dynamicDetailZipData) {
                super.onNext(dynamicDetailZipData);
                // Only the comment list is handed to the base class here. The header comes from
                // mDynamicDetailInfoData in addHeadView.
                onRefreshSuccess(dynamicDetailZipData.getCommentListData().getData());
                // Runs on the main thread 500 ms later. It reads mDynamicDetailInfoData and
                // videoView when it runs, not when posted. Nothing plays unless a video header has
                // assigned videoView, and a screen left meanwhile keeps it paused until onResume.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (videoView != null) {
                            videoView.playWithUrl(mDynamicDetailInfoData.getInfo().getVideo().getUrl());
                            videoView.setMute(false);
                            if (!isResumed()) {
                                videoView.pause();
                            }
                        }
                    }
                }, 500);

            }
        });
    }


    @Override
    protected void doLoadMore() {
        // Fetches comments only, for whatever page mPage holds now. This class sets mPage only in
        // refreshData, so any advance between pages comes from the base class.
        getDynamicCommentList().subscribe(new RxSubscriber<DynamicCommentListResponse>() {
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
                // A failure here leaves the rows already loaded and the header unchanged.
                onLoadMoreFailed(e);
            }

            @Override
            public void onNext(DynamicCommentListResponse response) {
                super.onNext(response);
                onLoadMoreSuccess(response.getPage().getData());
            }
        });
    }

    @Override
    protected void addHeadView() {
        // Does nothing until a refresh has stored the post detail, so calling it before then adds
        // no header.
        if (mDynamicDetailInfoData != null) {
            // Inflated without a parent, so the layout params are given explicitly when the view
            // is added to the header container.
            final View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_dynamic_detail, null, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iRecyclerView.getHeaderContainer().addView(itemView, params);
            final DynamicItemData item = mDynamicDetailInfoData.getInfo();

            CircleImageView civAvatar = (CircleImageView) itemView.findViewById(R.id.civ_avatar);
            civAvatar.setBorderWidth(0);
            civAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserDetailActivity.start(getActivity(), item.getUser_info());
                }
            });
            TextView tvLevel = (TextView) itemView.findViewById(R.id.tv_level);
            AnchorEntity user_info = item.getUser_info();
            AccountInfo account_info = item.getAccount_info();
            // The level badge appears only when the level is above zero and the author's gender is
            // 1. Every other case hides it.
            if (account_info != null && account_info.getLevel() > 0) {
                if (user_info != null && user_info.getGender() == 1) {
                    {
                        tvLevel.setVisibility(View.VISIBLE);
                        tvLevel.setText("Lv." + account_info.getLevel());

                    }
                } else {
                    tvLevel.setVisibility(View.GONE);
                }
            } else {
                tvLevel.setVisibility(View.GONE);
            }

            final TextView tvIdentify = (TextView) itemView.findViewById(R.id.tv_identify);
            final TextView tvNick = (TextView) itemView.findViewById(R.id.tv_nick);
            final ImageView ivGender = (ImageView) itemView.findViewById(R.id.iv_gender);

            LinearLayout llLocation = (LinearLayout) itemView.findViewById(R.id.ll_location);
            final TextView tvLocation = (TextView) itemView.findViewById(R.id.tv_location);

            if (user_info != null) {
                // An empty portrait skips loading, so the avatar keeps whatever image the layout
                // gives it.
                if (!StringUtils.isEmptyString(user_info.getPortrait())) {
                    GlideImageLoader.loadImage(ThumbnailUtil.thumbnailAvatar(user_info.getPortrait()),
                            R.drawable.default_head, civAvatar);
                }
                // Gender 1 and 2 each get an icon. Any other value, such as 0, hides the gender
                // view.
                if (user_info.getGender() == 1) {
                    ivGender.setVisibility(View.VISIBLE);
                    ivGender.setImageResource(R.drawable.ic_sex_man);
                } else if (user_info.getGender() == 2) {
                    ivGender.setVisibility(View.VISIBLE);
                    ivGender.setImageResource(R.drawable.ic_sex_woman);
                } else {
                    ivGender.setVisibility(View.GONE);
                }
                tvNick.setText(user_info.getRemarksNick());
                if (!TextUtils.isEmpty(user_info.getCity())) {
                    // getLocation truncates to whole kilometres and returns 0 when any coordinate
                    // is missing. For example, 12,700 m gives "City 12km", while 9,900 m becomes 9
                    // and shows the under-10 km text. Missing coordinates also land on the
                    // under-10 km text.
                    int location = getLocation(user_info.getLat(), user_info.getLng());
                    if (location >= 10) {
                        tvLocation.setText(user_info.getCity() + " " + location + "km");
                    } else {
                        tvLocation.setText(user_info.getCity() + " 小于10km");
                    }
                } else {
                    // An author without a city gets a fixed placeholder instead of a distance.
                    tvLocation.setText("火星");
                }
                if (user_info.getUser_type() == 1) {
                    tvIdentify.setVisibility(View.VISIBLE);
                } else {
                    tvIdentify.setVisibility(View.GONE);
                }
            }
            final ImageView ivStar = (ImageView) itemView.findViewById(R.id.iv_star);
            // The star badge is limited to anchors with at least three stars. Only 3, 4 and 5 have
            // images, so a higher value shows the view with the layout's default image.
            if (user_info != null && user_info.isAnchor() && user_info.getStar_info() != null && user_info.getStar_info().getStar() >= 3) {
                ivStar.setVisibility(View.VISIBLE);
                switch (user_info.getStar_info().getStar()) {
                    case 3:
                        ivStar.setImageResource(R.drawable.anchor_level_3);
                        break;
                    case 4:
                        ivStar.setImageResource(R.drawable.anchor_level_4);
                        break;
                    case 5:
                        ivStar.setImageResource(R.drawable.anchor_level_5);
                        break;
                }
            } else {
                ivStar.setVisibility(View.GONE);
            }
            final TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            final TextView tvLabel = (TextView) itemView.findViewById(R.id.tv_label);
            TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            final TextView tvText = (TextView) itemView.findViewById(R.id.tv_text);
            tvTime.setText(DateUtils.getLastLoginTime(item.getCreate_timestamp()));
            tvLabel.setText("#" + item.getLabel() + "#");
            tvText.setText(item.getText());
            tvLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DynamicTopicDetailActivity.start(getActivity(), item.getLabel_id(), item.getLabel());
                }
            });
            TextView tvRead = (TextView) itemView.findViewById(R.id.tv_read);
            // The read or play counter is hidden when the count is zero. Its text is set per post
            // type below, so a type other than 0, 1 or 2 leaves that text as the layout has it.
            if (item.getView_count() == 0) {
                tvRead.setVisibility(View.GONE);
            } else {
                tvRead.setVisibility(View.VISIBLE);
            }
            RelativeLayout rlVideo = (RelativeLayout) itemView.findViewById(R.id.rl_video);
            final ImageView ivVideoCover = (ImageView) itemView.findViewById(R.id.iv_video_cover);
            LinearLayout llPlay = (LinearLayout) itemView.findViewById(R.id.ll_play);
            final ImageView ivPlayIcon = (ImageView) itemView.findViewById(R.id.iv_play_icon);
            TextView tvSource = (TextView) itemView.findViewById(R.id.tv_source);
            final SimpleVideoView svvWebVideo = (SimpleVideoView) itemView.findViewById(R.id.svv_web_video);
            final ImageView ivSingle = (ImageView) itemView.findViewById(R.id.iv_single);
            GridView gvImages = (GridView) itemView.findViewById(R.id.gv_images);
            // Types 0 (text), 1 (images) and 2 (video) each set the visibility of every media
            // view. For any other type, these views keep their layout defaults.
            if (item.getType() == 0) {
                //文字
                tvTitle.setText(item.getTitle());
                tvTitle.setVisibility(View.VISIBLE);
                rlVideo.setVisibility(View.GONE);
                ivVideoCover.setVisibility(View.GONE);
                llPlay.setVisibility(View.GONE);
                ivPlayIcon.setVisibility(View.GONE);
                ivSingle.setVisibility(View.GONE);
                svvWebVideo.setVisibility(View.GONE);
                tvSource.setVisibility(View.GONE);
                gvImages.setVisibility(View.GONE);
                tvRead.setText(item.getView_count() + "阅读");
            } else if (item.getType() == 1) {
                //图文
                tvTitle.setVisibility(View.GONE);
                rlVideo.setVisibility(View.GONE);
                ivVideoCover.setVisibility(View.GONE);
                llPlay.setVisibility(View.GONE);
                ivPlayIcon.setVisibility(View.GONE);
                svvWebVideo.setVisibility(View.GONE);
                tvSource.setVisibility(View.GONE);
                // Exactly one image gets a single sized view. A null list, an empty list or
                // several images fall through to the grid.
                if (item.getImage_infos() != null && item.getImage_infos().size() == 1) {
                    //设置单图
                    ivSingle.setVisibility(View.VISIBLE);
                    gvImages.setVisibility(View.GONE);
                    final DynamicItemData.DynamicImageInfo info = item.getImage_infos().get(0);
                    RelativeLayout.LayoutParams ivLayout = (RelativeLayout.LayoutParams) ivSingle.getLayoutParams();
                    // The frame is fitted into a box as wide as the screen minus 40 dp and 200 dp
                    // high. rect.right and rect.bottom are then used as the width and height.
                    Rect rect = info.caculateFrame(ScreenUtils.getScreenWidth(getContext()) - DensityUtils.dip2px(getContext(), 40), DensityUtils.dip2px(getContext(), 200));
                    ivLayout.width = rect.right;
                    ivLayout.height = rect.bottom;
                    ivSingle.setLayoutParams(ivLayout);
                    if (StringUtils.isNotEmptyString(info.getUrl())) {
                        GlideImageLoader.loadRoundRectImage(ThumbnailUtil.originImage(info.getUrl()), 5, 0, ivSingle);
                    }
                    ivSingle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The single image always opens the viewer at index 0 of the post's
                            // full image list.
                            WebImageViewActivity.start(getActivity(), item.getImages(), 0);
                        }
                    });
                } else {
                    //设置9宫格
                    ivSingle.setVisibility(View.GONE);
                    gvImages.setVisibility(View.VISIBLE);
                    gvImages.setAdapter(new DynamicGridImagesAdapter(getContext(), item.getImages(), new DynamicGridImagesAdapter.OnDynamicImageListener() {
                        @Override
                        public void onClickImage(int pos) {
                            // The viewer opens at the tapped grid position within the same image
                            // list.
                            WebImageViewActivity.start(getActivity(), item.getImages(), pos);
                        }
                    }));
                }
                tvRead.setText(item.getView_count() + "阅读");
            } else if (item.getType() == 2) {
                //视频
                tvTitle.setVisibility(View.GONE);
                rlVideo.setVisibility(View.VISIBLE);
                ivVideoCover.setVisibility(View.VISIBLE);
                llPlay.setVisibility(View.VISIBLE);
                ivPlayIcon.setVisibility(View.VISIBLE);
                ivSingle.setVisibility(View.GONE);
                svvWebVideo.setVisibility(View.VISIBLE);
                tvSource.setVisibility(View.VISIBLE);
                gvImages.setVisibility(View.GONE);
                DynamicItemData.DynamicVideo video = item.getVideo();
                // With no video object, the view sizing, cover, source label, player and click
                // handler are all skipped, so videoView stays unset and nothing plays.
                if (video != null) {
                    RelativeLayout.LayoutParams ivLayout = (RelativeLayout.LayoutParams) rlVideo.getLayoutParams();
                    Rect rect = video.caculateFrame(ScreenUtils.getScreenWidth(getContext()) - DensityUtils.dip2px(getContext(), 40), DensityUtils.dip2px(getContext(), 200));
                    ivLayout.width = rect.right;
                    ivLayout.height = rect.bottom;
                    rlVideo.setLayoutParams(ivLayout);
                    if (StringUtils.isNotEmptyString(video.getCover())) {
                        GlideImageLoader.loadRoundRectImage(ThumbnailUtil.originImage(video.getCover()), 5, 0, ivVideoCover);
                    }
                    if (video.getRealtime() == 1) {
                        //实时拍摄
                        tvSource.setBackgroundResource(R.drawable.bg_dynamic_video_source_camera);
                        tvSource.setText("实时拍摄");
                    } else {
                        //相册来源
                        tvSource.setBackgroundResource(R.drawable.bg_dynamic_video_source_album);
                        tvSource.setText("相册来源");
                    }
                    svvWebVideo.setOnReadyListener(new ITXVodPlayListener() {
                        @Override
                        public void onPlayEvent(TXVodPlayer player, int event, Bundle bundle) {
                            if (event == 2004) {
                                //开始播放后隐藏播放图标
                                ivPlayIcon.setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onNetStatus(TXVodPlayer player, Bundle bundle) {

                        }
                    });
                    // Storing the player lets onPause, onResume and the delayed task in doRefresh
                    // reach it.
                    videoView = svvWebVideo;
                    rlVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap on the video area opens a separate full video screen with the
                            // same URL, independent of the inline player.
                            WebVideoViewActivity.start(getActivity(), item.getVideo().getUrl());
                        }
                    });
                }
                tvRead.setText(item.getView_count() + "播放");
            }
            final ImageView ivLabelIcon = (ImageView) itemView.findViewById(R.id.iv_label_icon);
            final TextView tvLabelName = (TextView) itemView.findViewById(R.id.tv_label_name);
            final TextView tvLabelCount = (TextView) itemView.findViewById(R.id.tv_label_count);
            DynamicLabelData label = mDynamicDetailInfoData.getLabel();
            // The topic block is filled only when the response carries a label. The click handler
            // below is attached either way and uses the post's own label id and name.
            if (label != null) {
                if (!TextUtils.isEmpty(label.getIcon())) {
                    GlideImageLoader.loadImage(label.getIcon(), 0, ivLabelIcon);
                }
                tvLabelName.setText("#" + label.getLabel() + "#");
                tvLabelCount.setText(label.getDynamic_count() + "个帖子");
            }
            LinearLayout llLabel = (LinearLayout) itemView.findViewById(R.id.ll_label);
            llLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DynamicTopicDetailActivity.start(getActivity(), item.getLabel_id(), item.getLabel());
                }
            });
            TextView tvComment = (TextView) itemView.findViewById(R.id.tv_comment);
            // The comment count shown comes from the post detail, not from the number of rows
            // loaded.
            tvComment.setText("评论(" + item.getComment_count() + ")");
        }
    }

    @Override
    public void onItemClick(int position, DynamicCommentData item, View view) {
        if (listener != null) {
            listener.onClickComment(position, item);
        }
    }

    /**
     * Returns null until the first refresh has succeeded.
     */
    public DynamicDetailInfoData getmDynamicDetailInfoData() {
        return mDynamicDetailInfoData;
    }

    /**
     * Holds the header's inline player only while the current header is a video post with a video.
     */
    private SimpleVideoView videoView;

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Resetting to page 1 makes the comment request inside doRefresh fetch the first page
        // again.
        mPage = 1;
        doRefresh();
    }


    private Observable<DynamicDetailInfoData> getDynamicInfo() {
        // Each call builds a new request chain, bound to the fragment's lifecycle and ended at
        // DESTROY, so responses that arrive later are not delivered.
        return Api.sDefaultService.getDynamicInfo(HttpParams.getDynamicInfoParams(dynamicId))
                .compose(Transformer.serverTransformer())
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .compose(bindUntilEvent(FragmentEvent.DESTROY));
    }

    private Observable<DynamicCommentListResponse> getDynamicCommentList() {
        // mPage is read when the chain is built, so the page is fixed at the moment doRefresh or
        // doLoadMore calls this method.
        return Api.sDefaultService.getDynamicCommentList(HttpParams.getDynamicCommentParams(dynamicId, mPage))
                .compose(Transformer.serverTransformer())
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .compose(bindUntilEvent(FragmentEvent.DESTROY));
    }

    /**
     * Returns the whole number of kilometres between the author and the signed-in user. Any
     * missing input returns 0, which the header shows as under 10 km.
     */
    private int getLocation(String userLat, String userLng) {
        if (TextUtils.isEmpty(userLat) || TextUtils.isEmpty(userLng)) {
            return 0;
        }
        if (TextUtils.isEmpty(UserManager.ins().getUserEntity().getLng()) || TextUtils.isEmpty(UserManager.ins().getUserEntity().getLat())) {
            return 0;
        }
        // Double.parseDouble throws NumberFormatException if a stored coordinate is not a number.
        double lat = Double.parseDouble(userLat);
        double lng = Double.parseDouble(userLng);
        double myLat = Double.parseDouble(UserManager.ins().getUserEntity().getLat());
        double myLng = Double.parseDouble(UserManager.ins().getUserEntity().getLng());

        // Any coordinate at or below zero, including negative latitudes or longitudes, makes the
        // result 0 instead of a distance.
        if (lat <= 0 || lng <= 0 || myLat <= 0 || myLng <= 0) {
            return 0;
        }
        // DistanceUtil takes longitude before latitude for each point.
        double distance = DistanceUtil.getDistance(lng, lat, myLng, myLat);
        // The result is in metres, divided by 1000 and truncated. For example, 15,800 m gives 15.
        return (int) (distance / 1000);
    }

    /**
     * Lets the host receive the position and data of a tapped comment.
     */
    public interface OnDynamicCommentListener {
        void onClickComment(int position, DynamicCommentData item);
    }
}
