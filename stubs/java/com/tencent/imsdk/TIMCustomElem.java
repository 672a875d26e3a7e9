// Stand-in for com.tencent.imsdk.TIMCustomElem (Tencent IM SDK), written from the app's callers.
package com.tencent.imsdk;

/**
 * App-defined payload; the app puts JSON bytes in it.
 */
public class TIMCustomElem extends TIMElem {
    private byte[] data;

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Custom;
    }
}
