/*
 * Static builders, each returning a new HashMap whose keys are the server's snake_case names and
 * whose values are the arguments boxed as given. Several builders start from a shared base
 * (getLiveRoomParams, getBasicPageParams, getDynamicListParams) and add keys, so every map from
 * them carries the base keys too. The builders do no checks: a null argument goes into the map as
 * a null value, and numbers stay numbers for the converter to write.
 */
package com.raltelio.xunhuan.http;

import java.util.HashMap;
import java.util.Map;

/**
 * One builder per request, each returning the request's parameters by their server names.
 */
public class HttpParams {

    /**
     * Takes no argument; the only key is the fixed platform value.
     */
    public static Map<String, Object> getGlobalConfigParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("platform", "android");
        return params;
    }

    public static Map<String, Object> getSendCodeParams(String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        return params;
    }

    public static Map<String, Object> getPhoneLoginParams(String phone, String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        return params;
    }

    /**
     * Argument names are camelCase and keys snake_case; the order matches WechatAuthData's
     * constructor.
     */
    public static Map<String, Object> getWechatLoginParams(String uid, String accessToken, String openid, String refreshToken) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("access_token", accessToken);
        params.put("openid", openid);
        params.put("refresh_token", refreshToken);
        return params;
    }

    /**
     * UserManager.hasSignup treats gender 0 as not filled in, so sign-up counts as complete only
     * when a non-zero gender and a non-empty nick are stored.
     */
    public static Map<String, Object> getUpdateUserInfoParams(String nick, int gender) {
        Map<String, Object> params = new HashMap<>();
        params.put("nick", nick);
        params.put("gender", gender);
        return params;
    }

    /**
     * my_uid is the viewing user and uid the user looked at; getFollowParams builds the same two
     * keys.
     */
    public static Map<String, Object> getUserInfoParams(long myUid, long uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("my_uid", myUid);
        params.put("uid", uid);
        return params;
    }

    /**
     * mode receives CallManager's own mode unchanged, so it is MODE_VIDEO (1) or MODE_VOICE (2)
     * when called from there.
     */
    public static Map<String, Object> getCreateRoomParams(long targetUid, int mode, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("target_uid", targetUid);
        params.put("mode", mode);
        params.put("source", source);
        return params;
    }

    public static Map<String, Object> getRoomParams(long roomId) {
        Map<String, Object> params = new HashMap<>();
        params.put("room_id", roomId);
        return params;
    }

    public static Map<String, Object> getRoomTextParams(long roomId, String text) {
        Map<String, Object> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("text", text);
        return params;
    }

    public static Map<String, Object> getFollowParams(long myUid, long uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("my_uid", myUid);
        params.put("uid", uid);
        return params;
    }

    /**
     * tagIds is a single String passed through as is, not a list.
     */
    public static Map<String, Object> getCommentParams(long roomId, long uid, int type, String tagIds, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("uid", uid);
        params.put("type", type);
        params.put("tag_ids", tagIds);
        params.put("content", content);
        return params;
    }

    public static Map<String, Object> getWXOrderParams(int itemId) {
        Map<String, Object> params = new HashMap<>();
        params.put("item_id", itemId);
        return params;
    }

    /**
     * Real-name certification: name, ID number and the uploaded photo's url.
     */
    public static Map<String, Object> getRealAuthParams(String name, String idCard, String photo) {
        // type is fixed: 1 here, 0 in getWithdrawAuthParams; both maps also share name and
        // id_card.
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        params.put("name", name);
        params.put("id_card", idCard);
        params.put("photo", photo);
        return params;
    }

    /**
     * Withdrawal account: owner, ID number, phone with the code sent to it, Alipay account.
     */
    public static Map<String, Object> getWithdrawAuthParams(String name, String idCard, String phone, String code, String alipay) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 0);
        params.put("name", name);
        params.put("id_card", idCard);
        params.put("phone", phone);
        params.put("code", code);
        // The key alipay_account differs from the argument name alipay.
        params.put("alipay_account", alipay);
        return params;
    }

    public static Map<String, Object> getAlipayCertifyParams(String name, String idCard) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("id_card", idCard);
        return params;
    }

    public static Map<String, Object> getGiftParams(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        return params;
    }

    public static Map<String, Object> getSendGiftParams(long uid, long giftId) {
        Map<String, Object> params = new HashMap<>();
        // The receiver goes under to_uid, as in getMultiRoomGiftParams; here gift_id is a long,
        // there an int.
        params.put("to_uid", uid);
        params.put("gift_id", giftId);
        return params;
    }

    /**
     * Live-room ids are Strings, unlike the long room_id of getRoomParams. The live-room builders
     * below start from this map, so each result has room_id.
     */
    public static Map<String, Object> getLiveRoomParams(String roomId) {
        Map<String, Object> params = new HashMap<>();
        params.put("room_id", roomId);
        return params;
    }

    public static Map<String, Object> getLiveRoomTextParams(String roomId, String text) {
        Map<String, Object> params = getLiveRoomParams(roomId);
        params.put("text", text);
        return params;
    }

    /**
     * A member of the room, for link, unlink and tick off.
     */
    public static Map<String, Object> getLiveRoomUserParams(String roomId, long uid) {
        Map<String, Object> params = getLiveRoomParams(roomId);
        params.put("uid", uid);
        return params;
    }

    /**
     * type: 0 exclusive, 2 normal, 1 from the bag.
     */
    public static Map<String, Object> getMultiRoomGiftParams(String roomId, long toUid, int giftId, int count, int type) {
        // Example: ("88", 5, 3, 10, 2) gives {room_id: "88", to_uid: 5, gift_id: 3, count: 10,
        // type: 2}, a normal gift sent ten times.
        Map<String, Object> params = getLiveRoomParams(roomId);
        params.put("to_uid", toUid);
        params.put("gift_id", giftId);
        params.put("count", count);
        params.put("type", type);
        return params;
    }

    public static Map<String, Object> getSmashEggParams(String roomId, int count) {
        Map<String, Object> params = getLiveRoomParams(roomId);
        params.put("count", count);
        return params;
    }

    public static Map<String, Object> getSmashEggRecordParams(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        return params;
    }

    /**
     * gender: 1 men, 2 women.
     */
    public static Map<String, Object> getRecommandParams(int page, int gender) {
        // Starts from getBasicPageParams, so page 1 with gender 2 gives {page: 1, gender: 2}.
        Map<String, Object> params = getBasicPageParams(page);
        params.put("gender", gender);
        return params;
    }

    /**
     * Base for getRecommandParams and getPageParams; getSmashEggRecordParams builds an identical
     * map on its own.
     */
    public static Map<String, Object> getBasicPageParams(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        return params;
    }

    public static Map<String, Object> getPageParams(int page, int size) {
        Map<String, Object> params = getBasicPageParams(page);
        params.put("size", size);
        return params;
    }

    /**
     * Only a size, no page.
     */
    public static Map<String, Object> getVoucherParams(int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("size", size);
        return params;
    }

    /**
     * lat and lng go in as Double values. UserManager.setLocation takes lng before lat and stores
     * them as strings, so mind the argument order when passing a location between them.
     */
    public static Map<String, Object> getLocationParams(long uid, String city, double lat, double lng) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("city", city);
        params.put("lat", lat);
        params.put("lng", lng);
        return params;
    }

    public static Map<String, Object> getSearchParams(String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        return params;
    }

    /**
     * Do-not-disturb: 1 on, 0 off.
     */
    public static Map<String, Object> getWorkStatusParams(long uid, int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("status", status);
        return params;
    }

    public static Map<String, Object> getServicePriceParams(int id, int price) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("price", price);
        return params;
    }

    /**
     * A withdrawal of money 元, as typed.
     */
    public static Map<String, Object> getWithDrawalParams(String money) {
        // The typed String is sent unparsed, so "12.50" reaches the server as "12.50" with no
        // floating-point rounding.
        Map<String, Object> params = new HashMap<>();
        params.put("money", money);
        return params;
    }

    public static Map<String, Object> getTaskParams(int taskId) {
        Map<String, Object> params = new HashMap<>();
        params.put("task_id", taskId);
        return params;
    }

    public static Map<String, Object> getRedPacketParams(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        return params;
    }

    public static Map<String, Object> getVisitUserParams(long uid, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("type", type);
        return params;
    }

    public static Map<String, Object> getVisitUserChatParams(long uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        return params;
    }

    public static Map<String, Object> getRemarksParams(long uid, String remarks) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("remarks", remarks);
        return params;
    }

    /**
     * uids: comma-separated.
     */
    public static Map<String, Object> getMultiUserInfoParams(String uids) {
        // Example: three users as "12,34,56", with no spaces added here.
        Map<String, Object> params = new HashMap<>();
        params.put("uids", uids);
        return params;
    }

    public static Map<String, Object> getReportParams(long uid, String reason, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("reason", reason);
        params.put("content", content);
        return params;
    }

    /**
     * result: 1 accept, 2 refuse.
     */
    public static Map<String, Object> getFamilyInviteResultParams(int id, int result) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("result", result);
        return params;
    }

    /**
     * uid 0: everyone's posts; labelId 0: every topic.
     */
    public static Map<String, Object> getDynamicListParams(long uid, int labelId, int page) {
        // Example: (0, 0, 1) asks for page 1 of everyone's posts across every topic.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("label_id", labelId);
        params.put("page", page);
        return params;
    }

    public static Map<String, Object> getUserDynamicParams(long uid, int page) {
        // Fixes labelId at 0, so (42, 2) gives {uid: 42, label_id: 0, page: 2}: user 42's posts in
        // every topic.
        return getDynamicListParams(uid, 0, page);
    }

    public static Map<String, Object> getDynamicInfoParams(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        return params;
    }

    public static Map<String, Object> getDynamicCommentParams(int id, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("page", page);
        return params;
    }

    public static Map<String, Object> getCommentDynamicParams(int id, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("content", content);
        return params;
    }

    /**
     * type 0 text only, 1 with images; images: the uploaded urls joined by commas; labelId 0: no topic.
     */
    public static Map<String, Object> getCreateDynamicParams(int type, String text, String images, int labelId) {
        // Example: two uploaded urls u1 and u2 go as type 1 with images "u1,u2"; a text-only post
        // uses type 0.
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("text", text);
        params.put("images", images);
        params.put("label_id", labelId);
        return params;
    }
}
