// Stand-in for com.tencent.imsdk.TIMElemType (Tencent IM SDK), written from the app's callers.
package com.tencent.imsdk;

public enum TIMElemType {
    Invalid, Text, Custom
}
