/*
 * Declares the app's HTTP API as a Retrofit interface, with one endpoint per method, each
 * returning an rx Observable of the shared XBResponse envelope wrapping that endpoint's result
 * type. Retrofit builds the implementation, so behaviour comes from the annotations: the verb and
 * path, plus how the caller's Map is sent. The Map goes as a query string (@QueryMap), a
 * form-encoded body (@FormUrlEncoded with @FieldMap) or a converter-serialized body (@Body). The
 * interface holds no state, and each method can be called on its own.
 */
package com.raltelio.xunhuan.http;

import com.raltelio.entity.AnchorEntity;
import com.raltelio.entity.AnchorWeekRankData;
import com.raltelio.entity.BannerData;
import com.raltelio.entity.CommonListInfoModel;
import com.raltelio.entity.ConfigData;
import com.raltelio.entity.ContactInfoData;
import com.raltelio.entity.CouponData;
import com.raltelio.entity.DomainData;
import com.raltelio.entity.GiftData;
import com.raltelio.entity.InviteData;
import com.raltelio.entity.LocationModelData;
import com.raltelio.entity.LogTask;
import com.raltelio.entity.MultiRoomInfo;
import com.raltelio.entity.MultiRoomLinkData;
import com.raltelio.entity.RankData;
import com.raltelio.entity.RecentVisitCountData;
import com.raltelio.entity.RecentVisitRecordListData;
import com.raltelio.entity.RedPacketData;
import com.raltelio.entity.RelationData;
import com.raltelio.entity.SandPayOrderResponse;
import com.raltelio.entity.SearchData;
import com.raltelio.entity.SendGiftData;
import com.raltelio.entity.ServiceInfoData;
import com.raltelio.entity.ShareEconomyData;
import com.raltelio.entity.SmashEggConfig;
import com.raltelio.entity.SmashEggLootingData;
import com.raltelio.entity.UserInfosData;
import com.raltelio.entity.UserIntimacyInfoData;
import com.raltelio.entity.base.XBResponse;
import com.raltelio.entity.response.AccountData;
import com.raltelio.entity.response.AliPayData;
import com.raltelio.entity.response.AlipayCertifyResultResponse;
import com.raltelio.entity.response.AlipayCertifyUrlResponse;
import com.raltelio.entity.response.AnchorListData;
import com.raltelio.entity.response.AnchorSettingsData;
import com.raltelio.entity.response.CallingRoomData;
import com.raltelio.entity.response.CommentData;
import com.raltelio.entity.response.ContactInfoPayData;
import com.raltelio.entity.response.DynamicCommentListResponse;
import com.raltelio.entity.response.DynamicDetailInfoData;
import com.raltelio.entity.response.DynamicLabelListData;
import com.raltelio.entity.response.DynamicListResponse;
import com.raltelio.entity.response.FamilyStarListResponse;
import com.raltelio.entity.response.FollowData;
import com.raltelio.entity.response.GiftRankResponse;
import com.raltelio.entity.response.HostRecordListData;
import com.raltelio.entity.response.LoginData;
import com.raltelio.entity.response.LogoffInfoResponse;
import com.raltelio.entity.response.MultiRoomListData;
import com.raltelio.entity.response.RealAuthData;
import com.raltelio.entity.response.RealAuthInfoResponse;
import com.raltelio.entity.response.RechargeItemData;
import com.raltelio.entity.response.RecommandData;
import com.raltelio.entity.response.RecordData;
import com.raltelio.entity.response.RedPacketListData;
import com.raltelio.entity.response.RedPacketRecordData;
import com.raltelio.entity.response.RedPacketRecordListData;
import com.raltelio.entity.response.RoomData;
import com.raltelio.entity.response.SendCodeData;
import com.raltelio.entity.response.ShareUrlData;
import com.raltelio.entity.response.SmashEggRecordListResponse;
import com.raltelio.entity.response.SmashEggResultResponse;
import com.raltelio.entity.response.StatusInfoData;
import com.raltelio.entity.response.TagData;
import com.raltelio.entity.response.UploadData;
import com.raltelio.entity.response.UserActionListResponse;
import com.raltelio.entity.response.UserBlockListResponse;
import com.raltelio.entity.response.UserInfoData;
import com.raltelio.entity.response.UserLevelInfo;
import com.raltelio.entity.response.WithDrawalData;
import com.raltelio.entity.response.WithDrawalListData;
import com.raltelio.entity.response.WxPayData;
import com.raltelio.xunhuan.ui.adapter.TaskData;
import com.raltelio.xunhuan.ui.floatview.bean.FloatViewData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit's create() turns this interface into a proxy. With an RxJava call adapter, calling a
 * method only builds an Observable; the HTTP request is sent when it is subscribed to, and each
 * new subscription sends another request. No method declares a checked exception, so network, HTTP
 * and conversion failures arrive through onError, not as thrown exceptions.
 */
public interface XBService {

    @POST("/ad/channel/active")
    Observable<XBResponse<RealAuthData>> activeChannelAd();

    /**
     * Each map entry becomes one query parameter, with the value turned into a string. A null key
     * or null value makes Retrofit throw IllegalArgumentException when the request is built,
     * before anything is sent.
     */
    @GET("/user/comment/starCommentList")
    Observable<XBResponse<CommonListInfoModel>> getCommentList(@QueryMap Map<String, Object> params);

    @GET("/user/comment/starTagList")
    Observable<XBResponse<TagData>> getStarTagList();

    @FormUrlEncoded
    @POST("/user/login/phone")
    Observable<XBResponse<LoginData>> login(@FieldMap Map<String,Object> params);

    @FormUrlEncoded
    @POST("/user/login/weixin")
    Observable<XBResponse<LoginData>> loginWechat(@FieldMap Map<String,Object> params);

    /**
     * Same path as getOtherUserInfo but with no query parameters. The server therefore gets no
     * identifying parameter here, while the other method passes one in the map.
     */
    @GET("/user/get_info")
    Observable<XBResponse<UserInfoData>> getUserInfo();

    @GET("/user/get_info")
    Observable<XBResponse<UserInfoData>> getOtherUserInfo(@QueryMap Map<String,Object> params);

    /**
     * The map is the only way to choose which users come back; the result type is UserInfosData,
     * not UserInfoData.
     */
    @GET("/user/infos")
    Observable<XBResponse<UserInfosData>> getMultiUserInfo(@QueryMap Map<String, Object> params);

    @GET("/user/info/level")
    Observable<XBResponse<UserLevelInfo>> getUserLevelInfo();

    @GET("/user/top/intimacy")
    Observable<XBResponse<RankData>> getIntimacy(@QueryMap Map<String,Object> params);

    @GET("/user/top/consume")
    Observable<XBResponse<RankData>> getTopConsume(@QueryMap Map<String,Object> params);

    @GET("/config/banner/list")
    Observable<XBResponse<BannerData>> getBanner();

    @GET("/pay/recharge/get_item")
    Observable<XBResponse<RechargeItemData>> getRechargeItems();

    /**
     * The parameters go in a form body rather than the URL.
     */
    @FormUrlEncoded
    @POST("/phoneCode/send")
    Observable<XBResponse<SendCodeData>> sendCode(@FieldMap Map<String,Object> params);

    @GET("/user/top/point")
    Observable<XBResponse<RankData>> getTopPoint(@QueryMap Map<String,Object> params);

    @GET("/user/account/logoff/info")
    Observable<XBResponse<LogoffInfoResponse>> getLogoffInfo();

    @GET("/gift/list")
    Observable<XBResponse<GiftData>> getGiftList(@QueryMap Map<String,Object> params);

    @GET("/room/get_list")
    Observable<XBResponse<RecordData>> getRecordData(@QueryMap Map<String,Object> params);

    /**
     * Shares the /gift/giving path with sendMultiRoomGift, but sends the map as a form-encoded
     * body. The server must accept both encodings on one path, and the caller picks the encoding
     * by picking the method.
     */
    @FormUrlEncoded
    @POST("/gift/giving")
    Observable<XBResponse<SendGiftData>> sendGift(@FieldMap Map<String,Object> params);

    @POST("/gift/giving")
    Observable<XBResponse<SendGiftData>> sendMultiRoomGift(@Body Map<String,Object> params);

    @GET("/user/category/list")
    Observable<XBResponse<RecommandData>> categoryList(@QueryMap Map<String,Object> params);

    @GET("/user/star/list")
    Observable<XBResponse<RecommandData>> starList(@QueryMap Map<String,Object> params);

    @FormUrlEncoded
    @POST("/user/star/apply")
    Observable<XBResponse<RealAuthData>> applyStar(@FieldMap Map<String,Object> params);

    @GET("/user/list")
    Observable<XBResponse<RecommandData>> recommandList(@QueryMap Map<String,Object> params);

    @GET("/user/newList")
    Observable<XBResponse<RecommandData>> newList(@QueryMap Map<String,Object> params);

    @GET("/user/voucherList")
    Observable<XBResponse<RecommandData>> getVoucherList(@QueryMap Map<String,Object> params);

    @GET("/user/distance/list")
    Observable<XBResponse<RecommandData>> nearbyList(@QueryMap Map<String,Object> params);

    @GET("/user/recommend/newList")
    Observable<XBResponse<RecommandData>> getRecommendStarList(@QueryMap Map<String,Object> params);

    @FormUrlEncoded
    @POST("/user/status/dontDisturbSwitch")
    Observable<XBResponse<StatusInfoData>> setWorkStatus(@FieldMap Map<String,Object> params);

    @FormUrlEncoded
    @POST("/user/update_with_info")
    Observable<XBResponse<AnchorEntity>> updateUserInfo(@FieldMap Map<String,Object> params);

    /**
     * Unlike updateUserInfo, which posts a form, this update sends its map through the converter
     * as a serialized body.
     */
    @POST("/user/info/remarks/update")
    Observable<XBResponse<RealAuthData>> updateUserRemakrs(@Body Map<String,Object> params);

    @GET("/user/follow/list")
    Observable<XBResponse<RelationData>> getFollowList(@QueryMap Map<String,Object> params);

    @GET("/user/follow/star_list")
    Observable<XBResponse<RelationData>> followList(@QueryMap Map<String,Object> params);

    @GET("/user/follow/follower_list")
    Observable<XBResponse<RelationData>> getFansList(@QueryMap Map<String,Object> params);

    /**
     * follow and unFollow share FollowData as their result type and differ only in path.
     */
    @FormUrlEncoded
    @POST("/user/follow/add")
    Observable<XBResponse<FollowData>> follow(@FieldMap Map<String,Object> params);

    @FormUrlEncoded
    @POST("/user/follow/cancel")
    Observable<XBResponse<FollowData>> unFollow(@FieldMap Map<String,Object> params);

    @GET("/user/invite/list")
    Observable<XBResponse<InviteData>> getInviteList(@QueryMap Map<String,Object> params);

    @FormUrlEncoded
    @POST("/user/account/pointExCoin")
    Observable<XBResponse<RealAuthData>> exchangeCoin(@FieldMap Map<String,Object> params);

    @GET("/user/get_account")
    Observable<XBResponse<AccountData>> getAccount();

    @FormUrlEncoded
    @POST("/user/cash/apply")
    Observable<XBResponse<RealAuthData>> withDrawal(@FieldMap Map<String,Object> params);

    @GET("/user/cash/list")
    Observable<XBResponse<WithDrawalListData>> getWithDrawalList(@QueryMap Map<String,Object> params);

    @GET("/voucher/list")
    Observable<XBResponse<CouponData>> getCouponList();

    @FormUrlEncoded
    @POST("/user/realAuth/apply")
    Observable<XBResponse<RealAuthInfoResponse>> realAuth(@FieldMap Map<String,Object> params);

    @POST("/user/account/logoff")
    Observable<XBResponse<LogoffInfoResponse>> requestLogOff();

    @GET("/user/realAuth/info")
    Observable<XBResponse<RealAuthInfoResponse>> getRealInfo();

    @GET("/user/cash/conf")
    Observable<XBResponse<WithDrawalData>> getCashConfig();

    @POST("/redpacket/create")
    Observable<XBResponse<RealAuthData>> publishRedPacket(@Body Map<String,Object> params);

    @GET("/redpacket/list")
    Observable<XBResponse<RedPacketListData>> getRedPacketList(@QueryMap Map<String,Object> params);

    @POST("/redpacket/grab")
    Observable<XBResponse<RedPacketRecordData>> grabRedPacket(@Body Map<String,Object> params);

    @GET("/redpacket/list/mine")
    Observable<XBResponse<RedPacketListData>> getMyRedPacketList(@QueryMap Map<String,Object> params);

    @GET("/redpacket/info")
    Observable<XBResponse<RedPacketData>> getRedPacketInfo(@QueryMap Map<String,Object> params);

    @GET("/redpacket/record/list")
    Observable<XBResponse<RedPacketRecordListData>> getRedPacketRecordList(@QueryMap Map<String,Object> params);

    @GET("/redpacket/room")
    Observable<XBResponse<RedPacketData>> getLiveRoomRedPacket(@QueryMap Map<String,Object> params);

    @GET("/redpacket/room/list")
    Observable<XBResponse<RedPacketListData>> getLiveRoomRedPacketList(@QueryMap Map<String,Object> params);

    @GET("/gift/amount/rank/list")
    Observable<XBResponse<GiftRankResponse>> getGiftRankList(@QueryMap Map<String,Object> params);

    /**
     * A POST whose parameters are all in the URL query string, with an empty body. Every
     * /live/room write call down to enableLiveRoomHost follows this pattern, so servers see those
     * values as query parameters, not form fields.
     */
    @POST("/live/room/enter")
    Observable<XBResponse<MultiRoomInfo>> enterLiveRoom(@QueryMap Map<String,Object> params);

    @POST("/live/room/exit")
    Observable<XBResponse<MultiRoomInfo>> exitLiveRoom(@QueryMap Map<String,Object> params);

    @GET("/live/room/info")
    Observable<XBResponse<MultiRoomInfo>> getLiveRoomInfo(@QueryMap Map<String,Object> params);

    @GET("/live/room/recommend/list")
    Observable<XBResponse<MultiRoomListData>> getRecommendLiveRoomList(@QueryMap Map<String,Object> params);

    @GET("/live/room/member/list")
    Observable<XBResponse<AnchorListData>> getLiveRoomUsers(@QueryMap Map<String,Object> params);

    @GET("/live/room/anchor/list")
    Observable<XBResponse<AnchorListData>> getLiveRoomAnchors(@QueryMap Map<String,Object> params);

    @GET("/live/room/list")
    Observable<XBResponse<MultiRoomListData>> getLiveRoomList(@QueryMap Map<String,Object> params);

    @GET("/live/room/top/consume")
    Observable<XBResponse<RankData>> getLiveRoomTopConsume(@QueryMap Map<String,Object> params);

    @GET("/live/room/top/point")
    Observable<XBResponse<RankData>> getLiveRoomTopPoint(@QueryMap Map<String,Object> params);

    /**
     * linkLiveRoom and unlinkLiveRoom, and muteLiveRoom and enableLiveRoomHost below, all return
     * MultiRoomLinkData. They differ only in path and in what the caller puts in the map.
     */
    @POST("/live/room/link")
    Observable<XBResponse<MultiRoomLinkData>> linkLiveRoom(@QueryMap Map<String,Object> params);

    @POST("/live/room/unlink")
    Observable<XBResponse<MultiRoomLinkData>> unlinkLiveRoom(@QueryMap Map<String,Object> params);

    @POST("/live/room/sendTextMsg")
    Observable<XBResponse<RealAuthData>> sendLiveRoomTextMsg(@QueryMap Map<String,Object> params);

    @POST("/live/room/tickoff")
    Observable<XBResponse<RealAuthData>> tickoffLiveRoomUser(@QueryMap Map<String,Object> params);

    @POST("/live/room/bringUp")
    Observable<XBResponse<RealAuthData>> bringUpLiveRoomUser(@QueryMap Map<String,Object> params);

    @POST("/live/room/bringDown")
    Observable<XBResponse<RealAuthData>> bringDownLiveRoomUser(@QueryMap Map<String,Object> params);

    /**
     * Starting a PK returns a full MultiRoomInfo, the same type as entering or reading a room,
     * rather than a link-state result.
     */
    @POST("/live/room/pk/start")
    Observable<XBResponse<MultiRoomInfo>> startLiveRoomPk(@QueryMap Map<String,Object> params);

    @POST("/live/room/mute")
    Observable<XBResponse<MultiRoomLinkData>> muteLiveRoom(@QueryMap Map<String,Object> params);

    @POST("/live/room/host/enable")
    Observable<XBResponse<MultiRoomLinkData>> enableLiveRoomHost(@QueryMap Map<String,Object> params);

    @GET("/live/room/host/record/list")
    Observable<XBResponse<HostRecordListData>> getLiveRoomHostRecords(@QueryMap Map<String,Object> params);

    /**
     * Both payment-order calls are GETs, so every parameter, amounts included, travels in the URL
     * query string.
     */
    @GET("/pay/aliApp/pay")
    Observable<XBResponse<AliPayData>> getAliOrderInfo(@QueryMap Map<String,Object> params);

    @GET("/pay/wechatApp/pay")
    Observable<XBResponse<WxPayData>> getWXOrderInfo(@QueryMap Map<String,Object> params);


    @GET("/share/economy/list")
    Observable<XBResponse<ShareEconomyData>> getShareEconomy();

    @POST("/share/economy/sign")
    Observable<XBResponse<RealAuthData>> signShareEconomy();

    @FormUrlEncoded
    @POST("/report/user")
    Observable<XBResponse<RealAuthData>> reportUser(@FieldMap Map<String,Object> params);

    /**
     * The declared generic type, a List of ServiceInfoData, is passed in full to the converter, so
     * the element type survives erasure. It is deserialized as a list inside the envelope, not as
     * a single object.
     */
    @GET("/star/service/list")
    Observable<XBResponse<List<ServiceInfoData>>> getServiceInfoList();

    /**
     * The new price and service selection go only in the query string; the POST body is empty.
     */
    @POST("/star/service/price/modify")
    Observable<XBResponse<ServiceInfoData>> modifyServicePrice(@QueryMap Map<String,Object> params);

    @POST("/room/sendRoomTextMsg")
    Observable<XBResponse<RealAuthData>> sendRoomTextMsg(@QueryMap Map<String,Object> params);

    /**
     * Takes parameters, unlike most other config reads here, so the global config can vary with
     * what the caller sends.
     */
    @GET("/config/app/global")
    Observable<XBResponse<ConfigData>> getGlobalConfig(@QueryMap Map<String,Object> params);

    @GET("/star/settings")
    Observable<XBResponse<AnchorSettingsData>> getAnchorSettings();

    /**
     * visitUser, readUserVisit and visitUserChat all post to /user/visit paths. readUserVisit
     * takes no map, so it cannot target a single visitor.
     */
    @POST("/user/visit")
    Observable<XBResponse<RealAuthData>> visitUser(@QueryMap Map<String,Object> params);

    @GET("/user/visit/list")
    Observable<XBResponse<RecentVisitRecordListData>> getRecentVisitRecords(@QueryMap Map<String,Object> params);

    @GET("/user/visit/count")
    Observable<XBResponse<RecentVisitCountData>> getRecentVisitCount();

    @POST("/user/visit/read")
    Observable<XBResponse<RealAuthData>> readUserVisit();

    @POST("/user/visit/chat")
    Observable<XBResponse<RealAuthData>> visitUserChat(@QueryMap Map<String,Object> params);

    @GET("/contact/info")
    Observable<XBResponse<ContactInfoData>> getContactInfo(@QueryMap Map<String,Object> params);

    @POST("/contact/info/pay")
    Observable<XBResponse<ContactInfoPayData>> payContactInfo(@QueryMap Map<String,Object> params);

    @GET("/user/block/list")
    Observable<XBResponse<UserBlockListResponse>> getUserBlockList(@QueryMap Map<String,Object> params);

    @GET("/user/info/intimacy")
    Observable<XBResponse<UserIntimacyInfoData>> getUserIntimacyInfo(@QueryMap Map<String,Object> params);

    /**
     * ArrayList is declared rather than List. The converter must build exactly that concrete type,
     * and callers get a mutable list.
     */
    @GET("/share/url/cache")
    Observable<XBResponse<ArrayList<ShareUrlData>>> getShareUrl();

    /**
     * Returns the same type as getShareUrl, so callers can handle a refreshed list and a cached
     * list the same way.
     */
    @POST("/share/url/refresh")
    Observable<XBResponse<ArrayList<ShareUrlData>>> refreshShareUrl();

    /**
     * Same path as getUploadFileInfo. This variant sends no query parameters; the other lets the
     * caller add some, for example to describe the file.
     */
    @GET("/cos/get_upload_url")
    Observable<XBResponse<UploadData>> getUploadInfo();

    @GET("/cos/get_upload_url")
    Observable<XBResponse<UploadData>> getUploadFileInfo(@QueryMap Map<String,Object> params);

    @POST("/data/view/star/covers")
    Observable<XBResponse<RealAuthData>> reportViewCover(@QueryMap Map<String,Object> params);

    @FormUrlEncoded
    @POST("/user/comment/add")
    Observable<XBResponse<CommentData>> addComment(@FieldMap Map<String,Object> params);

    @GET("/user/search")
    Observable<XBResponse<SearchData>> searchUser(@QueryMap Map<String,Object> params);

    @FormUrlEncoded
    @POST("/room/accept")
    Observable<XBResponse<RoomData>> acceptVideoChatRoom(@FieldMap Map<String,Object> params);

    @FormUrlEncoded
    @POST("/room/refuse")
    Observable<XBResponse<RoomData>> refuseVideoChatRoom(@FieldMap Map<String,Object> params);

    @GET("/room/calling")
    Observable<XBResponse<CallingRoomData>> getCallingRoom();

    /**
     * A GET carrying the room parameters in the query string. Each subscription sends one request,
     * so a repeated heartbeat needs repeated subscriptions or a repeating operator.
     */
    @GET("/room/heartbeat")
    Observable<XBResponse<RoomData>> heartbeatVideoChatRoom(@QueryMap Map<String,Object> params);

    @FormUrlEncoded
    @POST("/room/create")
    Observable<XBResponse<RoomData>> createVideoChatRoom(@FieldMap Map<String,Object> params);

    @FormUrlEncoded
    @POST("/room/close")
    Observable<XBResponse<RoomData>> closeVideoChatRoom(@FieldMap Map<String,Object> params);

    /**
     * The cancel action posts its form to /room/channel; the path stands as written.
     */
    @FormUrlEncoded
    @POST("/room/channel")
    Observable<XBResponse<RoomData>> cancelVideoChatRoom(@FieldMap Map<String,Object> params);

    @GET("/gift/amountRank")
    Observable<XBResponse<GiftRankResponse>> getGiftRank(@QueryMap Map<String,Object> params);

    @GET("/alipay/certify/query")
    Observable<XBResponse<AlipayCertifyResultResponse>> getAlipayCertifyResult();

    /**
     * A POST whose parameters go in the query string, with an empty body. It returns a response
     * type separate from the GET that queries the certification result.
     */
    @POST("/alipay/certify")
    Observable<XBResponse<AlipayCertifyUrlResponse>> getAlipayCertifyUrl(@QueryMap Map<String,Object> params);

    @GET("/user/action/list")
    Observable<XBResponse<UserActionListResponse>> getUserActionList(@QueryMap Map<String,Object> params);

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path instead
     * of the host root. It hits the same endpoint as an absolute "/user/task/list" only when the
     * base URL has no path beyond the host.
     */
    @GET("user/task/list")
    Observable<XBResponse<TaskData>> getTaskList();

    @FormUrlEncoded
    @POST("/user/task/getReward")
    Observable<XBResponse<RealAuthData>> performTask(@FieldMap Map<String,Object> params);

    /**
     * Like getServiceInfoList, the envelope wraps a List, and the element type LogTask is kept
     * through the full generic return type.
     */
    @GET("/log/task/list")
    Observable<XBResponse<List<LogTask>>> getLogTaskList();

    /**
     * The log data goes as a converter-serialized body, so the map may hold nested or non-string
     * values.
     */
    @POST("/log/upload")
    Observable<XBResponse<RealAuthData>> uploadLogTask(@Body Map<String,Object> params);

    /**
     * A GET with no parameters whose result type is AnchorEntity, the same type that
     * updateUserInfo returns.
     */
    @GET("/user/login/tls/sig/update")
    Observable<XBResponse<AnchorEntity>> updateTlsUserSig();

    @GET("/location/cities")
    Observable<XBResponse<List<LocationModelData>>> getLocationCities();

    @GET("/system/notice/floatingScreen")
    Observable<XBResponse<FloatViewData>> getFloatViewList(@QueryMap Map<String,Object> params);

    @GET("/star/rank/info")
    Observable<XBResponse<AnchorWeekRankData>> getAnchorRankInfo();

    @POST("/star/greet")
    Observable<XBResponse<RealAuthData>> greetUser(@Body Map<String,Object> params);

    @GET("/family/star/list")
    Observable<XBResponse<FamilyStarListResponse>> getFamilyStarList(@QueryMap Map<String,Object> params);

    @POST("/family/invite")
    Observable<XBResponse<RealAuthData>> inviteFamilyMember(@Body Map<String,Object> params);

    @POST("/family/invite/update")
    Observable<XBResponse<RealAuthData>> updateFamilyInvite(@Body Map<String,Object> params);

    /**
     * Each subscription sends another draw request. Re-subscribing, for example through a retry
     * operator, triggers another draw.
     */
    @POST("/luck/draw")
    Observable<XBResponse<SmashEggResultResponse>> smashEgg(@QueryMap Map<String,Object> params);

    @GET("/luck/draw/record/list")
    Observable<XBResponse<SmashEggRecordListResponse>> getSmashEggRecords(@QueryMap Map<String,Object> params);

    @GET("/luck/draw/config")
    Observable<XBResponse<SmashEggConfig>> getSmashEggConfig();

    /**
     * getSmashEggConfig and this status call take no parameters, so their results can depend only
     * on the caller's session.
     */
    @GET("/luck/draw/lotting/status")
    Observable<XBResponse<SmashEggLootingData>> getSmashEggLottingStatus();

    /**
     * Creating a dynamic uses a serialized body. favorDynamic, commentDynamic and shareDynamic
     * below pass their parameters in the query string of an empty-bodied POST instead.
     */
    @POST("/dynamic/create")
    Observable<XBResponse<RealAuthData>> createDynamic(@Body Map<String,Object> params);

    @GET("/dynamic/list")
    Observable<XBResponse<DynamicListResponse>> getDynamicList(@QueryMap Map<String,Object> params);

    @GET("/dynamic/list/recommend")
    Observable<XBResponse<DynamicListResponse>> getDynamicRecommendList(@QueryMap Map<String,Object> params);

    /**
     * Returns the same type as getSmashEggRecords, so one list model serves both the general
     * record list and the caller's own records.
     */
    @GET("/luck/draw/user/record/list")
    Observable<XBResponse<SmashEggRecordListResponse>> getMySmashEggRecords(@QueryMap Map<String,Object> params);

    @POST("/dynamic/view")
    Observable<XBResponse<RealAuthData>> viewDynamic(@Body Map<String,Object> params);

    /**
     * Posts to /ad/click, which sits outside the /dynamic paths, with a serialized body.
     */
    @POST("/ad/click")
    Observable<XBResponse<RealAuthData>> clickDynamicAd(@Body Map<String,Object> params);

    @POST("/dynamic/favor")
    Observable<XBResponse<RealAuthData>> favorDynamic(@QueryMap Map<String,Object> params);

    @POST("/dynamic/comment")
    Observable<XBResponse<RealAuthData>> commentDynamic(@QueryMap Map<String,Object> params);

    @GET("/dynamic/info")
    Observable<XBResponse<DynamicDetailInfoData>> getDynamicInfo(@QueryMap Map<String,Object> params);

    @GET("/dynamic/commentList")
    Observable<XBResponse<DynamicCommentListResponse>> getDynamicCommentList(@QueryMap Map<String,Object> params);

    @GET("/dynamic/labelList")
    Observable<XBResponse<DynamicLabelListData>> getDynamicLabelList();

    /**
     * Deletion sends its map as a serialized body, unlike favouriting or sharing, which use the
     * query string.
     */
    @POST("/dynamic/delete")
    Observable<XBResponse<RealAuthData>> deleteDynamic(@Body Map<String,Object> params);

    @POST("/dynamic/share")
    Observable<XBResponse<RealAuthData>> shareDynamic(@QueryMap Map<String,Object> params);

    /**
     * A parameterless POST that sends an empty body.
     */
    @POST("/gift/send/sign")
    Observable<XBResponse<RealAuthData>> signSendGift();

    @GET
    Observable<XBResponse<DomainData>> getDomain(@Url String url, @QueryMap Map<String,Object> params);

    /**
     * The order parameters go as a converter-serialized body, unlike the Alipay and WeChat order
     * calls, which use a GET query string.
     */
    @POST("/pay/sandpay/pay")
    Observable<XBResponse<SandPayOrderResponse>> sandPayInApp(@Body Map<String,Object> params);

    /**
     * Shares SendGiftData with sendGift and sendMultiRoomGift, so callers can handle a voucher
     * exchange result the same way as a gift send.
     */
    @POST("/gift/voucher/exchange")
    Observable<XBResponse<SendGiftData>> exchangeVoucherGifts(@Body Map<String,Object> params);

}
