// Stand-in for com.tencent.imsdk.TIMConversationType (Tencent IM SDK), written from the app's callers.
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C, Group
}
