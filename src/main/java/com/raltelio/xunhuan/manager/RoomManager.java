/*
 * Opens the video room screen for a room unless saveCache has marked that room id in a small LRU
 * cache. The cache and startActivity are static, and the singleton instance holds no state.
 */
package com.raltelio.xunhuan.manager;

import android.app.Activity;
import android.util.LruCache;

import com.raltelio.entity.AnchorEntity;
import com.raltelio.entity.RoomInfo;
import com.raltelio.xunhuan.ui.activity.ZegoVideoRoomActivity;
import com.xgr.utils.ToastUtils;

public class RoomManager {
    
    private static final String TAG = "RoomManager";
    
    /**
     * Each entry counts 1 toward a capacity of 5, so only the five most recently used room ids are
     * remembered. When a mark is evicted, that room can open again, and each get refreshes an
     * entry's recency.
     */
    private static LruCache<Long, Integer> cache = new LruCache<Long, Integer>(5) {
        @Override
        protected int sizeOf(Long key, Integer value) {
            return 1;
        }
    };
    
    /**
     * 单例实现
     */
    private static class RoomManagerHolder {
        private static final RoomManager INSTANCE = new RoomManager();
    }
    
    
    
    
    private RoomManager() {
    }
    
    public static final RoomManager ins() {
        return RoomManagerHolder.INSTANCE;
    }
    
    public static void startActivity(Activity activity, RoomInfo roomInfo, AnchorEntity senderInfo, AnchorEntity receiverInfo, String conv_id) {
        Integer val = cache.get(roomInfo.getRoom_id());
        // Only a room marked with value 1 is skipped, and nothing tells the caller that it was.
        if (val != null && val == 1) {
            return;
        }
        // live_sdk_type 0 shows a toast asking the other party to update, 1 opens
        // ZegoVideoRoomActivity, and any other value does nothing.
        switch (roomInfo.getLive_sdk_type()) {
            case 0:
                ToastUtils.showLongToast(activity, "对方版本过低，请提示对方更新最新版本");
                break;
            case 1:
                ZegoVideoRoomActivity.startActivity(activity, roomInfo, senderInfo, receiverInfo, conv_id);
                break;
        }
    }
    
    public static void saveCache(long room_id) {
        // Marking a room blocks later startActivity calls for it until the entry is evicted.
        cache.put(room_id, 1);
    }
}
