package com.raltelio.xunhuan.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.raltelio.entity.AccountInfo;
import com.raltelio.entity.AnchorEntity;
import com.raltelio.entity.response.AccountData;
import com.raltelio.entity.response.LoginData;
import com.raltelio.entity.response.UserInfoData;
import com.raltelio.xunhuan.XBApplication;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.ui.activity.GuideActivity;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

/**
 * The logged-in user. The user and the token are kept in preferences, so a later start stays
 * logged in; the detail and account last loaded are kept in memory.
 */
public class UserManager {
    private static final String PREFERENCES_USER = "com_jingyou_xb_user";
    private static final String KEY_USER = "user";
    private static final String KEY_TOKEN = "token";
    private static final UserManager sInstance = new UserManager();

    private UserInfoData mUserInfoDetail;
    private AccountInfo mAccountInfo;

    public static UserManager ins() {
        return sInstance;
    }

    private SharedPreferences preferences() {
        return XBApplication.getInstance().getSharedPreferences(PREFERENCES_USER, Context.MODE_PRIVATE);
    }

    /**
     * Stores the user; a LoginData (a new login) also brings the token and drops the detail and
     * account held for the last user, another entity keeps them and the token stored.
     */
    public void saveUserEntityToLocal(AnchorEntity entity) {
        SharedPreferences.Editor editor = preferences().edit();
        editor.putString(KEY_USER, new Gson().toJson(entity, AnchorEntity.class));
        if (entity instanceof LoginData) {
            editor.putString(KEY_TOKEN, ((LoginData) entity).getToken());
            mUserInfoDetail = null;
            mAccountInfo = null;
        }
        editor.commit();
    }

    public AnchorEntity getUserEntity() {
        String json = preferences().getString(KEY_USER, null);
        return json == null ? null : new Gson().fromJson(json, AnchorEntity.class);
    }

    public String getToken() {
        return preferences().getString(KEY_TOKEN, null);
    }

    public long getUid() {
        AnchorEntity entity = getUserEntity();
        return entity == null ? 0 : entity.getUid();
    }

    public boolean isMySelf(long uid) {
        return getUid() == uid;
    }

    /**
     * Logged in with nick and gender filled in.
     */
    public boolean hasSignup() {
        AnchorEntity entity = getUserEntity();
        return !TextUtils.isEmpty(getToken()) && entity != null
                && !TextUtils.isEmpty(entity.getNick()) && entity.getGender() != 0;
    }

    /**
     * Logged in, but nick or gender still to be filled in.
     */
    public boolean hasSignupWithoutInputUserInfo() {
        return !TextUtils.isEmpty(getToken()) && getUserEntity() != null && !hasSignup();
    }

    public UserInfoData getUserInfoDetail() {
        return mUserInfoDetail;
    }

    public void setUserInfoDetail(UserInfoData userInfoDetail) {
        mUserInfoDetail = userInfoDetail;
    }

    public AccountInfo getAccountInfo() {
        return mAccountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        mAccountInfo = accountInfo;
    }

    /**
     * Fetches the account, keeps it and shows its coins in coin, between prefix and suffix.
     */
    public void loadAccount(final TextView coin, final String prefix, final String suffix) {
        Api.sDefaultService.getAccount()
                .compose(Transformer.<AccountData>serverTransformer())
                .compose(Transformer.<AccountData>switchSchedulers())
                .subscribe(new RxSubscriber<AccountData>() {
                    @Override
                    public void onNext(AccountData data) {
                        setAccountInfo(data.getAccount_info());
                        coin.setText(prefix + data.getAccount_info().getCoin() + suffix);
                    }
                });
    }

    /**
     * Logs the user in to the IM service with a signature fresh from the server.
     */
    public void loginIM() {
        Api.sDefaultService.updateTlsUserSig()
                .compose(Transformer.<AnchorEntity>serverTransformer())
                .compose(Transformer.<AnchorEntity>switchSchedulers())
                .subscribe(new RxSubscriber<AnchorEntity>() {
                    @Override
                    public void onNext(AnchorEntity entity) {
                        TIMManager.getInstance().login(String.valueOf(entity.getUid()), entity.getUser_sig(), new LogCallBack("IM login"));
                    }
                });
    }

    /**
     * Logs out of the IM too, forgets the user and opens GuideActivity on a cleared task.
     */
    public void logout() {
        TIMManager.getInstance().logout(new LogCallBack("IM logout"));
        preferences().edit().clear().commit();
        mUserInfoDetail = null;
        mAccountInfo = null;
        Context context = XBApplication.getInstance();
        context.startActivity(new Intent(context, GuideActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /**
     * Keeps where the user is on the stored user.
     */
    public void setLocation(String city, double lng, double lat) {
        JsonObject user = new Gson().fromJson(preferences().getString(KEY_USER, "{}"), JsonObject.class);
        user.addProperty("city", city);
        user.addProperty("lng", String.valueOf(lng));
        user.addProperty("lat", String.valueOf(lat));
        preferences().edit().putString(KEY_USER, user.toString()).commit();
    }

    /**
     * Logs an IM call that failed; nothing else waits for it.
     */
    private static class LogCallBack implements TIMCallBack {
        private final String mWhat;

        LogCallBack(String what) {
            mWhat = what;
        }

        @Override
        public void onError(int code, String desc) {
            Log.w("UserManager", mWhat + " failed: " + code + " " + desc);
        }

        @Override
        public void onSuccess() {
        }
    }
}
