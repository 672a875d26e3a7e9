package com.raltelio.xunhuan.ui.chat;

import com.raltelio.entity.AnchorEntity;

/**
 * Hears of a user's profile once it has loaded.
 */
public interface IOnLoadListener {
    void onSuccess(AnchorEntity entity);
}
