// Stand-in for com.tencent.imsdk.friendship.TIMFriendResult (Tencent IM SDK), written from the
// app's callers: the outcome of a black list change for one id, which they don't read.
package com.tencent.imsdk.friendship;

public class TIMFriendResult {
}
