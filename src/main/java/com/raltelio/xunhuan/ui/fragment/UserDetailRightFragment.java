/*
 * Shows one user's profile as a pull-to-refresh list: the header holds the cover image or banner,
 * status, profile fields, recent dynamic thumbnails and the intimacy amount, while the comment
 * rows below come from an adapter that no refresh here ever fills. initViews reads the user from
 * the arguments, builds the header, and adds a scroll listener that fades the top bar of a hosting
 * UserDetailActivity. getData starts the dynamics and intimacy requests, whose callbacks show or
 * hide their header sections. The follow button calls followUser or unFollowUser, which change the
 * shared anchorEntity and the follower count text in place. findViewInHeader must run before
 * setupHeaderView, because the latter writes into the views the former binds.
 */
package com.raltelio.xunhuan.ui.fragment;

import android.animation.ArgbEvaluator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.biaoqing.lib.base.BaseRecyclerAdapter;
import com.biaoqing.lib.base.PTRListFragment;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.google.gson.Gson;
import com.raltelio.entity.AnchorEntity;
import com.raltelio.entity.CommentEntity;
import com.raltelio.entity.CommentTag;
import com.raltelio.entity.DynamicItemData;
import com.raltelio.entity.GlobalConfig;
import com.raltelio.entity.UserIntimacyInfoData;
import com.raltelio.entity.response.DynamicListResponse;
import com.raltelio.entity.response.FollowData;
import com.raltelio.entity.response.GiftRankResponse;
import com.raltelio.umeng.UmengManager;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.manager.GlobalConfigManager;
import com.raltelio.xunhuan.manager.UserManager;
import com.raltelio.xunhuan.ui.activity.DynamicUserActivity;
import com.raltelio.xunhuan.ui.activity.GiftActivity;
import com.raltelio.xunhuan.ui.activity.IntimacyActivity;
import com.raltelio.xunhuan.ui.activity.UserDetailActivity;
import com.raltelio.xunhuan.ui.adapter.CommentListAdapter;
import com.raltelio.xunhuan.ui.adapter.CommentTagAdapter;
import com.raltelio.xunhuan.ui.adapter.UserDetailDynamicAdapter;
import com.raltelio.xunhuan.ui.view.RecycleViewDivider;
import com.raltelio.xunhuan.util.ThumbnailUtil;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.xgr.uikit.AdapterLinearLayout;
import com.xgr.utils.DateUtils;
import com.xgr.utils.DensityUtils;
import com.xgr.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * iRecyclerView, refreshLayout, rlRecyclerViewContainer and mPage are inherited from
 * PTRListFragment, as are the refresh, load-more and header hooks this class overrides.
 */
public class UserDetailRightFragment extends PTRListFragment<CommentEntity> {
    ImageView ivCover;
    BGABanner banner;
    TextView tvNick;
    TextView tvUid;
    TextView tvSignature;
    TextView tvStatus;
    TextView tvLastLogin;
    TextView tvLocation;
    TextView tvConstellation;
    TextView tvComment;
    TextView tvCareer;
    TextView tvAge;
    TextView tvHeight;
    TextView tvWeight;
    TextView tvHometown;
    TextView tvMonthIncome;
    TextView tvEducation;
    TextView tvMaritalStatus;
    TextView tvFriendPurpose;
    TextView tvChildIntention;
    TextView tvRemarks;
    TextView tvFollower;
    TextView tvIdentify;
    TextView tvFollow;
    TextView tvFakeLocation;
    TextView tvIntimacy;
    TextView tvDateIntention;
    TextView tvHouseStatus;
    TextView tvCohabitationIntention;

    AdapterLinearLayout llImpressionContent;
    AdapterLinearLayout llGiftItems;
    AdapterLinearLayout llDynamics;
    AdapterLinearLayout llIntimacyPersons;
    LinearLayout llIntimacyInfo;
    LinearLayout llImpression;
    LinearLayout llIntimacy;
    LinearLayout llDynamic;
    LinearLayout llGift;
    LinearLayout llFollower;
    LinearLayout llStatus;

    LinearLayout headerView;

    GiftRankResponse mGiftRankResponse;

    /**
     * The user whose profile is shown, shared by every method here; most of them return early or
     * skip work while it is null.
     */
    AnchorEntity anchorEntity = null;

    /**
     * Sum of every vertical scroll delta the listener has received; it drives the top bar's fade.
     */
    private int scrolledY = 0;
    private float duration = 250;
    private ArgbEvaluator bgEvaluator = new ArgbEvaluator(); // 颜色渐变估值器
    private ArgbEvaluator textEvaluator = new ArgbEvaluator();
    /**
     * These codes tell changeTopBarBackgroundColor whether scrolledY is below 0, within 0..350, or
     * above 350.
     */
    public static final int TYPE_SMALLER_THAN = 0, TYPE_WITHIN = 1, TYPE_LARGER_THAN = 2;

    public AnchorEntity getAnchorEntity() {
        return anchorEntity;
    }

    /**
     * newInstance sets this directly, but initViews replaces it with the copy stored in the
     * arguments.
     */
    public void setAnchorEntity(AnchorEntity anchorEntity) {
        this.anchorEntity = anchorEntity;
    }

    /**
     * Stores the user both in the field and in the arguments under "user", which is the key
     * initViews reads back.
     */
    public static UserDetailRightFragment newInstance(AnchorEntity anchorEntity) {
        UserDetailRightFragment fragment = new UserDetailRightFragment();
        fragment.setAnchorEntity(anchorEntity);
        // Kept in the arguments too, so a fragment the system re-creates gets the user back.
        Bundle args = new Bundle();
        args.putSerializable("user", anchorEntity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        // Read from the arguments before anything else, so isMySelf and setupHeaderView below see
        // the user even when the fragment was re-created without newInstance; a missing "user"
        // entry leaves it null and setupHeaderView then returns at once.
        anchorEntity = (AnchorEntity) getArguments().getSerializable("user");
        super.initViews();

        // A 170dp view with its own background is pinned to the bottom of the list's container.
        View bottom = new View(getActivity());
        bottom.setBackgroundResource(R.drawable.bg_user_detail_bottom);
        iRecyclerView.setBackgroundColor(Color.WHITE);
        // The height is 170dp in pixels.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 170));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rlRecyclerViewContainer.addView(bottom, layoutParams);

        // Inflated without a parent; addHeadView later places it in the recycler's header
        // container.
        headerView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.header_detail, null, false);
        findViewInHeader(headerView);
        setupHeaderView();

        // The listener's bgColor, textColor and type persist between callbacks but are overwritten
        // on every scroll event before they are used.
        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            int bgColor = 0x553191e8;
            int textColor = 0x00ffffff;
            int type = TYPE_SMALLER_THAN;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrolledY is the running sum of every dy since the fragment was created. It is
                // never reset here, so it tracks the list's scroll offset only as long as no scroll
                // events are missed.
                scrolledY += dy; // 累加y值
                // The boundaries fall into the middle branch: at scrolledY 0 the fraction is 0,
                // which yields the same colors as the below-zero branch, and at 350 it is 1, which
                // gives the above-350 colors but reports TYPE_WITHIN.
                if (scrolledY < 0) {
                    bgColor = 0x00ffffff;
                    textColor = 0xffffffff;
                    type = TYPE_SMALLER_THAN;
                } else if (scrolledY > 350) {
                    bgColor = 0xffffffff;
                    textColor = 0xff1d1d1d;
                    type = TYPE_LARGER_THAN;
                } else {
                    // Between 0 and 350 the bar fades in linearly. At scrolledY 175 the fraction is
                    // 0.5, so the background is white at about half alpha and the text is midway
                    // between white and 0x1d1d1d.
                    bgColor = (int) bgEvaluator.evaluate(scrolledY / 350.0F, 0x00ffffff, 0xffffffff);
                    textColor = (int) textEvaluator.evaluate(scrolledY / 350.0F, 0xffffffff, 0xff1d1d1d);
                    type = TYPE_WITHIN;
                }

                // The colors are only forwarded when the host is a UserDetailActivity; in any
                // other host they are computed and discarded.
                FragmentActivity activity = getActivity();
                if (activity instanceof UserDetailActivity) {
                    ((UserDetailActivity) activity).changeTopBarBackgroundColor(bgColor, textColor, type);
                }

            }

        };
        iRecyclerView.addOnScrollListener(scrollListener);

        // The cast requires refreshLayout's parent to be a LinearLayout. The margin is 48dp when
        // viewing another user and 0 on one's own profile.
        LinearLayout.LayoutParams refreshLayoutParams = (LinearLayout.LayoutParams) refreshLayout.getLayoutParams();
        refreshLayoutParams.bottomMargin = DensityUtils.dip2px(getContext(), isMySelf() ? 0 : 48);
        refreshLayout.setLayoutParams(refreshLayoutParams);
    }

    @Override
    protected void getData() {
        super.getData();
        // The superclass fetch runs first. Dynamics are requested only when the global review flag
        // is 0, and the intimacy request runs on every call.
        if (GlobalConfigManager.getInstance().getGlobalConfig().getReview() == 0) {
            getDynamicList();
        }

        getUserIntimacyInfo();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page analytics start here and end in onPause, both keyed by the class's simple name.
        UmengManager.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengManager.onPageEnd(getClass().getSimpleName());
    }

    @Override
    protected BaseRecyclerAdapter<CommentEntity> createAdapter() {
        return new CommentListAdapter();
    }

    /**
     * No comment request is made; success is reported at once with a null list, so a
     * pull-to-refresh ends without fetching anything here.
     */
    @Override
    protected void doRefresh() {
        onRefreshSuccess(null);
    }

    /**
     * Load-more likewise ends at once with a null list and no request.
     */
    @Override
    protected void doLoadMore() {
        onLoadMoreSuccess(null);
    }

    /**
     * headerView must already be inflated when the superclass calls this, or a null view would be
     * added.
     */
    @Override
    protected void addHeadView() {
        iRecyclerView.getHeaderContainer().addView(headerView);
    }

    /**
     * Only the three header sections registered in findViewInHeader are handled here; each opens
     * its screen only while a user is set, and every other id gets only the superclass handling.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_dynamic:
                if (anchorEntity != null) {
                    DynamicUserActivity.start(getActivity(), anchorEntity);
                }
                break;
            case R.id.llIntimacy:
                if (anchorEntity != null) {
                    IntimacyActivity.start(getActivity(), anchorEntity.getUid());
                }
                break;
            case R.id.llGift:
                if (anchorEntity != null) {
                    GiftActivity.start(getActivity(), anchorEntity.getUid());
                }
                break;
        }
    }

    /**
     * Binds the header's views into the fields and registers this fragment as the click handler
     * for the dynamic, intimacy and gift sections.
     */
    private void findViewInHeader(View view) {
        ivCover = (ImageView) view.findViewById(R.id.ivCover);
        banner = (BGABanner) view.findViewById(R.id.banner);
        tvNick = (TextView) view.findViewById(R.id.tvNick);
        tvUid = (TextView) view.findViewById(R.id.tvUid);
        tvSignature = (TextView) view.findViewById(R.id.tvSignature);
        tvFollower = (TextView) view.findViewById(R.id.tvFollower);
        tvStatus = (TextView) view.findViewById(R.id.tvStatus);
        llStatus = (LinearLayout) view.findViewById(R.id.llStatus);
        tvFollow = (TextView) view.findViewById(R.id.tvFollow);
        llIntimacyPersons = (AdapterLinearLayout) view.findViewById(R.id.llIntimacyPersons);
        llIntimacy = (LinearLayout) view.findViewById(R.id.llIntimacy);
        llIntimacy.setOnClickListener(this);
        llDynamics = (AdapterLinearLayout) view.findViewById(R.id.ll_dyanmics);
        llDynamic = (LinearLayout) view.findViewById(R.id.ll_dynamic);
        llDynamic.setOnClickListener(this);
        // The thumbnail strip starts hidden; getDynamicList fills its adapter and toggles only the
        // surrounding llDynamic container.
        llDynamics.setVisibility(View.GONE);
        llImpressionContent = (AdapterLinearLayout) view.findViewById(R.id.llImpressionContent);
        llImpression = (LinearLayout) view.findViewById(R.id.llImpression);
        tvLastLogin = (TextView) view.findViewById(R.id.tvLastLogin);
        tvLocation = (TextView) view.findViewById(R.id.tvLocation);
        tvFakeLocation = (TextView) view.findViewById(R.id.tvFakeLocation);
        tvConstellation = (TextView) view.findViewById(R.id.tvConstellation);
        tvComment = (TextView) view.findViewById(R.id.tvComment);
        tvCareer = (TextView) view.findViewById(R.id.tvCareer);
        tvAge = (TextView) view.findViewById(R.id.tvAge);
        tvHeight = (TextView) view.findViewById(R.id.tvHeight);
        tvWeight = (TextView) view.findViewById(R.id.tvWeight);
        tvHometown = (TextView) view.findViewById(R.id.tvHometown);
        tvMonthIncome = (TextView) view.findViewById(R.id.tvMonthIncome);
        tvEducation = (TextView) view.findViewById(R.id.tvEducation);
        tvMaritalStatus = (TextView) view.findViewById(R.id.tvMaritalStatus);
        tvHouseStatus = (TextView) view.findViewById(R.id.tvHouseStatus);
        tvFriendPurpose = (TextView) view.findViewById(R.id.tvFriendPurpose);
        tvChildIntention = (TextView) view.findViewById(R.id.tvChildIntention);
        tvCohabitationIntention = (TextView) view.findViewById(R.id.tvCohabitationIntention);
        tvDateIntention = (TextView) view.findViewById(R.id.tvDateIntention);
        tvRemarks = (TextView) view.findViewById(R.id.tvRemarks);
        tvIdentify = (TextView) view.findViewById(R.id.tvIdentify);
        llGift = (LinearLayout) view.findViewById(R.id.llGift);
        llGift.setOnClickListener(this);
        llGiftItems = (AdapterLinearLayout) view.findViewById(R.id.llGiftItems);
        tvComment = (TextView) view.findViewById(R.id.tvComment);
        llFollower = (LinearLayout) view.findViewById(R.id.llFollower);
        llIntimacyInfo = (LinearLayout) view.findViewById(R.id.llIntimacyInfo);
        tvIntimacy = (TextView) view.findViewById(R.id.tvIntimacy);


        // isMySelf relies on anchorEntity having been read in initViews, so on one's own profile
        // the follow button is hidden.
        if (isMySelf()) {
            tvFollow.setVisibility(View.GONE);
        }
        // The followed flag is read at click time, so after a success callback flips it, the next
        // click takes the other path.
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (anchorEntity != null) {
                    if (anchorEntity.is_followed()) {
                        unFollowUser(false);
                    } else {
                        followUser(true);
                    }
                }
            }
        });
    }

    /**
     * Fills the header from anchorEntity, chooses between a single cover image and a banner, and
     * lays out the optional profile lines.
     */
    private void setupHeaderView() {
        if (anchorEntity == null) {
            return;
        }

        GlobalConfig globalConfig = GlobalConfigManager.getInstance().getGlobalConfig();
        // A missing global config counts as reviewing, which forces the default cover below and
        // hides the location line.
        boolean isReviewing = (globalConfig == null || globalConfig.getReview() == 1);

        // Gender 1 gets the male default cover; every other value gets the female one.
        if (isReviewing || !anchorEntity.isShowInfo()) {
            ivCover.setVisibility(View.VISIBLE);
            banner.setVisibility(View.GONE);
            int id = anchorEntity.getGender() == 1 ? R.drawable.image_default_cover_male : R.drawable.image_default_cover_female;
            GlideImageLoader.loadImage(id, id, ivCover);
        } else {
            String imagesStr = anchorEntity.getImages();
            // For example, images "[\"a\",\"b\"]" plus a cover image gives three entries and the
            // banner, while "[]" with no cover gives zero entries, and then neither the cover's
            // nor the banner's visibility is changed here.
            if (TextUtils.isEmpty(imagesStr) || imagesStr.length() <= 0) {
                ivCover.setVisibility(View.VISIBLE);
                banner.setVisibility(View.GONE);
                GlideImageLoader.loadImage(ThumbnailUtil.cover(anchorEntity.getCover_img()), R.drawable.default_head, ivCover);
            } else {
                // Gson parses the string as a JSON array of strings, and the list is copied so the
                // cover image can be inserted at the front.
                String[] images = new Gson().fromJson(imagesStr, String[].class);
                List<String> imagesList = new ArrayList<>(Arrays.asList(images));
                if (!TextUtils.isEmpty(anchorEntity.getCover_img())) {
                    imagesList.add(0, ThumbnailUtil.cover(anchorEntity.getCover_img()));
                }

                if (imagesList.size() > 1) {
                    ivCover.setVisibility(View.GONE);
                    banner.setVisibility(View.VISIBLE);
                    setupBanner(imagesList);
                } else if (imagesList.size() == 1) {
                    ivCover.setVisibility(View.VISIBLE);
                    banner.setVisibility(View.GONE);
                    GlideImageLoader.loadImage(ThumbnailUtil.cover(imagesList.get(0)), R.drawable.default_head, ivCover);
                }
            }

        }

        tvNick.setText(anchorEntity.getNick());
        tvUid.setText("UID: " + anchorEntity.getUid());

        // Gender 2 gets the female icon next to the UID; every other value gets the male icon.
        if (anchorEntity.getGender() == 2) {
            tvUid.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sex_woman, 0);
        } else {
            tvUid.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sex_man, 0);
        }

        // An empty signature leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(anchorEntity.getSignature())) {
            tvSignature.setText(anchorEntity.getSignature());
        }
        tvFollower.setText(String.valueOf(anchorEntity.getFollower_count()));

        // Work status 1 and 3 share the video background, 2 and 4 have their own, and every other
        // value falls to the offline text and background set here.
        String status = "";
        int statusBg = R.drawable.bg_status_layout_offline;
        switch (anchorEntity.getStatus_info().getWork_status()) {
            case 1:
                status = "活跃";
                statusBg = R.drawable.bg_status_layout_video;
                break;
            case 2:
                status = "在线";
                statusBg = R.drawable.bg_status_layout_online;
                break;
            case 3:
                status = "视频中";
                statusBg = R.drawable.bg_status_layout_video;
                break;
            case 4:
                status = "勿扰";
                statusBg = R.drawable.bg_status_layout_busy;
                break;
            default:
                status = "离线";
                break;
        }
        llStatus.setBackgroundResource(statusBg);
        tvStatus.setText(status);

        // Collects the profile lines that will be shown, in display order; the two-column layout
        // loop below positions exactly these.
        List<TextView> textViewList = new ArrayList<>();
        if (!isReviewing && !TextUtils.isEmpty(anchorEntity.getCity())) {
            tvLocation.setText("常出没：" + anchorEntity.getCity());
            tvLocation.setVisibility(View.VISIBLE);
            textViewList.add(tvLocation);
        } else {
            tvLocation.setVisibility(View.GONE);
        }
        // The last-login text is derived from active_time by DateUtils; this line is not added to
        // the list, because the layout loop uses it as the first left-hand cell.
        String lastLogin = DateUtils.getLastLoginTime(anchorEntity.getActive_time());
        tvLastLogin.setText("最后登录：" + lastLogin);

        // At most the first three tags are shown; subList returns a view backed by the entity's
        // tag list rather than a copy.
        if (anchorEntity.getComment_info() != null && anchorEntity.getComment_info() != null && !anchorEntity.getComment_info().getTags().isEmpty()) {
            llImpression.setVisibility(View.VISIBLE);
            List<CommentTag> tagList
                    = anchorEntity.getComment_info().getTags().size() < 3 ? anchorEntity.getComment_info().getTags()
                    : anchorEntity.getComment_info().getTags().subList(0, 3);
            llImpressionContent.setAdapter(new CommentTagAdapter(getActivity(), tagList));
        } else {
            llImpression.setVisibility(View.GONE);
        }

        tvFollow.setText(anchorEntity.is_followed() ? "已关注" : "关注");


        // The "TA看你" line appears only when the signed-in user is an anchor and the viewed user is
        // not; without a fake-location city it shows a fixed fallback place.
        AnchorEntity my = UserManager.ins().getUserEntity();
        if (my != null && my.isAnchor() && !anchorEntity.isAnchor()) {
            tvFakeLocation.setVisibility(View.VISIBLE);
            if (anchorEntity.getFake_location() != null && !TextUtils.isEmpty(anchorEntity.getFake_location().getCity())) {
                tvFakeLocation.setText("TA看你：" + anchorEntity.getFake_location().getCity());
            } else {
                tvFakeLocation.setText("TA看你：火星");
            }
            textViewList.add(tvFakeLocation);
        } else {
            tvFakeLocation.setVisibility(View.GONE);
        }

        // Age is shown only when a birthday string exists, although the number itself comes from
        // getAge().
        if (!TextUtils.isEmpty(anchorEntity.getBirthday())) {
            tvAge.setText("年龄：" + anchorEntity.getAge() + "岁");
            textViewList.add(tvAge);
        } else {
            tvAge.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(anchorEntity.getConstellation())) {
            tvConstellation.setText("星座：" + anchorEntity.getConstellation());
            textViewList.add(tvConstellation);
        } else {
            tvConstellation.setVisibility(View.GONE);
        }
        // Height and weight are shown only when positive, so 0 or a negative value hides the line.
        if (anchorEntity.getHeight() > 0) {
            tvHeight.setText("身高：" + anchorEntity.getHeight() + "cm");
            textViewList.add(tvHeight);
        } else {
            tvHeight.setVisibility(View.GONE);
        }
        if (anchorEntity.getWeight() > 0) {
            tvWeight.setText("体重：" + anchorEntity.getWeight() + "kg");
            textViewList.add(tvWeight);
        } else {
            tvWeight.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(anchorEntity.getHometown())) {
            tvHometown.setText("家乡：" + anchorEntity.getHometown());
            textViewList.add(tvHometown);
        } else {
            tvHometown.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(anchorEntity.getEducation())) {
            tvEducation.setText("学历：" + anchorEntity.getEducation());
            textViewList.add(tvEducation);
        } else {
            tvEducation.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(anchorEntity.getCareer())) {
            tvCareer.setText("职业：" + anchorEntity.getCareer());
            textViewList.add(tvCareer);
        } else {
            tvCareer.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(anchorEntity.getMonth_income())) {
            tvMonthIncome.setText("月收入：" + anchorEntity.getMonth_income());
            textViewList.add(tvMonthIncome);
        } else {
            tvMonthIncome.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(anchorEntity.getMarital_status())) {
            tvMaritalStatus.setText("婚姻状况：" + anchorEntity.getMarital_status());
            textViewList.add(tvMaritalStatus);
        } else {
            tvMaritalStatus.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(anchorEntity.getHouse_status())) {
            tvHouseStatus.setText("住房情况：" + anchorEntity.getHouse_status());
            textViewList.add(tvHouseStatus);
        } else {
            tvHouseStatus.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(anchorEntity.getDate_intention())) {
            tvDateIntention.setText("是否可以约会：" + anchorEntity.getDate_intention());
            textViewList.add(tvDateIntention);
        } else {
            tvDateIntention.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(anchorEntity.getFriend_purpose())) {
            tvFriendPurpose.setText("交友目的：" + anchorEntity.getFriend_purpose());
            textViewList.add(tvFriendPurpose);
        } else {
            tvFriendPurpose.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(anchorEntity.getChild_intention())) {
            tvChildIntention.setText("是否要孩子：" + anchorEntity.getChild_intention());
            textViewList.add(tvChildIntention);
        } else {
            tvChildIntention.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(anchorEntity.getRemarks())) {
            tvRemarks.setText("备注：" + anchorEntity.getRemarks());
            textViewList.add(tvRemarks);
        } else {
            tvRemarks.setVisibility(View.GONE);
        }
        // 把可见的资料项按两列排布
        TextView lastTextView = tvLastLogin;
        // lastTextView is the current row's left cell and lastLine is the previous row's right
        // cell. Tracing five items: item 0 goes right of tvLastLogin, items 1 and 2 sit below item
        // 0 with 2 right of 1, and items 3 and 4 sit below item 2, giving the rows [lastLogin, 0],
        // [1, 2], [3, 4].
        TextView lastLine = null;
        for (int i = 0; i < textViewList.size(); i++) {
            TextView tv = textViewList.get(i);
            // The rules are added to the views' existing layout params, and every item gets a 15dp
            // top margin.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv.getLayoutParams();
            if (lastLine != null) {
                layoutParams.addRule(RelativeLayout.BELOW, lastLine.getId());
            }
            layoutParams.topMargin = DensityUtils.dip2px(getContext(), 15);
            if ((i + 1) % 2 == 1) {
                layoutParams.addRule(RelativeLayout.RIGHT_OF, lastTextView.getId());
                layoutParams.leftMargin = DensityUtils.dip2px(getContext(), 7);
                lastLine = tv;
            } else {
                lastTextView = tv;
            }
        }
        // This line takes no column: it is placed below the last right-hand cell with no
        // horizontal rule, and with no profile lines at all it gets no BELOW rule.
        if (!TextUtils.isEmpty(anchorEntity.getCohabitation_intention())) {
            tvCohabitationIntention.setText("是否接受婚前同居：" + anchorEntity.getCohabitation_intention());
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvCohabitationIntention.getLayoutParams();
            if (lastLine != null) {
                layoutParams.addRule(RelativeLayout.BELOW, lastLine.getId());
            }
            layoutParams.topMargin = DensityUtils.dip2px(getContext(), 15);
        } else {
            tvCohabitationIntention.setVisibility(View.GONE);
        }

        // The identity badge is shown for anchors only.
        tvIdentify.setVisibility(anchorEntity.isAnchor() ? View.VISIBLE : View.GONE);

        // These five sections end up hidden whatever the branches above chose; llDynamic and
        // llIntimacyInfo are instead toggled by the network callbacks.
        llGift.setVisibility(View.GONE);
        llImpression.setVisibility(View.GONE);
        llIntimacy.setVisibility(View.GONE);
        tvComment.setVisibility(View.GONE);
        llFollower.setVisibility(View.GONE);
    }

    /**
     * Each banner URL passes through ThumbnailUtil.cover. The tips list is filled with one empty
     * string per URL so its length matches the URL list's.
     */
    private void setupBanner(List<String> imagesList) {
        banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                // Null models are skipped, and only models starting with "http" are loaded, so any
                // other entry leaves its page blank.
                if (model == null) {
                    return;
                }
                itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                if (model.startsWith("http")) {
                    GlideImageLoader.loadImage(model, 0, itemView);
                }
            }
        });

        List<String> tips = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < imagesList.size(); i++) {
            tips.add("");
            urls.add(ThumbnailUtil.cover(imagesList.get(i)));
        }

        banner.setData(urls, tips);
        // Auto-play starts as soon as the data is set.
        banner.startAutoPlay();
    }


    @Override
    protected RecyclerView.ItemDecoration getDivider() {
        return new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, DensityUtils.dip2px(getActivity(), 1),
                ContextCompat.getColor(getActivity(), R.color.comment_divider), 2, 1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getView().setTag(0);
    }

    /**
     * True only when a user is set and its uid equals the signed-in uid; with no user it returns
     * false.
     */
    private boolean isMySelf() {
        if (anchorEntity == null) {
            return false;
        } else if (UserManager.ins().getUid() == anchorEntity.getUid()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Requests the user's dynamics for the inherited page number mPage. The subscription is tied
     * to the fragment's lifecycle and ends when the view is destroyed, so the callback never
     * touches a destroyed header.
     */
    private void getDynamicList() {
        if (anchorEntity == null) {
            return;
        }
        Api.sDefaultService.getDynamicList(HttpParams.getUserDynamicParams(anchorEntity.getUid(), mPage))
                .compose(Transformer.<DynamicListResponse>serverTransformer())
                .compose(Transformer.<DynamicListResponse>switchSchedulers())
                .compose(bindToLifecycle())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new RxSubscriber<DynamicListResponse>() {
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
                    }

                    // Collects at most four thumbnails: type 1 items add their images one by one,
                    // type 2 items add one video cover, and other types add nothing. For example,
                    // a type 1 item with three images followed by a video gives four and stops; a
                    // single type 1 item with six images stops after its fourth.
                    @Override
                    public void onNext(DynamicListResponse response) {
                        super.onNext(response);

                        ArrayList<String> list = new ArrayList<>();
                        int count = 0;
                        OUT_FOR:
                        for (DynamicItemData data : response.getList().getData()) {
                            if (data.getType() == 1) {
                                for (String image : data.getImages()) {
                                    list.add(image);
                                    count++;
                                    if (count >= 4) {
                                        break OUT_FOR;
                                    }
                                }

                            } else if (data.getType() == 2) {
                                list.add(data.getVideo().getCover());
                                count++;
                            }

                            // This second check stops the loop once a video cover brings the count
                            // to four; the inner check handles items with images.
                            if (count >= 4) {
                                break OUT_FOR;
                            }
                        }

                        // The dynamic section is hidden when no thumbnail was found, and the
                        // strip's adapter is set in both cases.
                        llDynamic.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
                        llDynamics.setAdapter(new UserDetailDynamicAdapter(getActivity(), list));
                    }
                });
    }

    /**
     * The loading dialog is shown when the request starts and dismissed on completion or error. On
     * success the followed flag takes the argument, which the click handler passes as true, and
     * the follower count is raised by one locally without fetching it again.
     */
    private void followUser(final boolean follow) {
        if (anchorEntity == null) {
            return;
        }

        Api.sDefaultService
                .follow(HttpParams.getFollowParams(UserManager.ins().getUid(), anchorEntity.getUid()))
                .compose(Transformer.<FollowData>serverTransformer())
                .compose(Transformer.<FollowData>switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new RxSubscriber<FollowData>(){
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        dismissLoadingDialog();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(FollowData followData) {
                        super.onNext(followData);
                        ToastUtils.showLongToast(getActivity(), "关注成功");
                        anchorEntity.setIs_followed(follow);
                        tvFollow.setText("已关注");
                        anchorEntity.setFollower_count(anchorEntity.getFollower_count() + 1);
                        tvFollower.setText(String.valueOf(anchorEntity.getFollower_count()));
                    }
                });
    }

    /**
     * Mirrors followUser: the click handler passes false, the button text reverts, and the local
     * follower count drops by one on success.
     */
    private void unFollowUser(final boolean follow) {
        if (anchorEntity == null) {
            return;
        }

        Api.sDefaultService
                .unFollow(HttpParams.getFollowParams(UserManager.ins().getUid(), anchorEntity.getUid()))
                .compose(Transformer.<FollowData>serverTransformer())
                .compose(Transformer.<FollowData>switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new RxSubscriber<FollowData>(){
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        dismissLoadingDialog();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(FollowData followData) {
                        super.onNext(followData);
                        ToastUtils.showLongToast(getActivity(), "取消关注成功");
                        anchorEntity.setIs_followed(follow);
                        tvFollow.setText("关注");
                        anchorEntity.setFollower_count(anchorEntity.getFollower_count() - 1);
                        tvFollower.setText(String.valueOf(anchorEntity.getFollower_count()));
                    }
                });
    }

    /**
     * Asks for the intimacy between the signed-in user and the viewed user.
     */
    private void getUserIntimacyInfo() {
        Api.sDefaultService.getUserIntimacyInfo(HttpParams.getUserInfoParams(UserManager.ins().getUid(), anchorEntity.getUid()))
                .compose(Transformer.<UserIntimacyInfoData>serverTransformer())
                .compose(Transformer.<UserIntimacyInfoData>switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new RxSubscriber<UserIntimacyInfoData>() {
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
                        // INVISIBLE rather than GONE, so the row keeps its space when the request
                        // fails.
                        llIntimacyInfo.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onNext(UserIntimacyInfoData userIntimacyInfoData) {
                        super.onNext(userIntimacyInfoData);
                        // The row is visible only for an amount above 0; an amount of 0 leaves it
                        // invisible but still sets the text.
                        llIntimacyInfo.setVisibility(userIntimacyInfoData.getAmount() > 0 ? View.VISIBLE : View.INVISIBLE);
                        tvIntimacy.setText(userIntimacyInfoData.getAmount() + "");
                    }
                });
    }


}
