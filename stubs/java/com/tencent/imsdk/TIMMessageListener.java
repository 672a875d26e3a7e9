// Stand-in for com.tencent.imsdk.TIMMessageListener (Tencent IM SDK), written from the app's
// callers. Called on the main thread with one message per call.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
