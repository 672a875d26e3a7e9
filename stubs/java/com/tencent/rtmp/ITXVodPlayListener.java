// Stand-in for com.tencent.rtmp.ITXVodPlayListener (Tencent LiteAV SDK), written from the app's
// callers.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
