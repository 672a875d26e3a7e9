// Stand-in for com.tencent.imsdk.TIMElem (Tencent IM SDK), written from the app's callers.
package com.tencent.imsdk;

/**
 * One part of a message.
 */
public abstract class TIMElem {
    public abstract TIMElemType getType();
}
