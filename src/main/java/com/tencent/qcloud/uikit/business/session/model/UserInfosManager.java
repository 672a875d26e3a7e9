/*
 * Process-wide cache of AnchorEntity records keyed by user id string. Loading is handed to an
 * externally registered listener. loadUserInfos passes the manager, the id and a result callback
 * to that listener, which can fill the cache through put or putUserInfos. With no listener set,
 * the call does nothing and the result callback is never invoked.
 */
package com.tencent.qcloud.uikit.business.session.model;

import com.raltelio.entity.AnchorEntity;

import java.util.HashMap;
import java.util.List;

public class UserInfosManager {
    private HashMap<String, AnchorEntity> userInfos = new HashMap<>();
    private IOnLoadUserInfoListener mListener;


    private UserInfosManager(){

    }

    /**
     * The holder class is initialized on first call, so the single instance is created lazily.
     */
    public static UserInfosManager getInstnace(){
        return UserInfosManagerHolder.INSTANCE;
    }

    private static class UserInfosManagerHolder{
        public static final UserInfosManager INSTANCE = new UserInfosManager();
    }

    public void put(String id, AnchorEntity userInfo){
        userInfos.put(id, userInfo);
    }


    public AnchorEntity get(String id){
        return userInfos.get(id);
    }

    public void putUserInfos(List<AnchorEntity> list){
        for(int i = 0; i < list.size(); i ++){
            // The key is the uid as a string, so a later entry with the same uid replaces an
            // earlier one.
            userInfos.put(String.valueOf(list.get(i).getUid()), list.get(i));
        }
    }

    public void loadUserInfos(String id, IOnLoadResultListener listener){
        if(mListener != null){
            mListener.onLoadUserInfos(UserInfosManager.this, id, listener);
        }
    }

    public void setIOnLoadUserListener(IOnLoadUserInfoListener listener){
        this.mListener = listener;
    }


    public interface IOnLoadUserInfoListener{
        void onLoadUserInfos(UserInfosManager userInfosManager,  String id, IOnLoadResultListener listener);
    }
    public interface IOnLoadResultListener {
        void onLoadResult(List<AnchorEntity> anchorEntityList);
    }
}
