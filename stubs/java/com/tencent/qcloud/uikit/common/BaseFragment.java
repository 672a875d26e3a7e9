// Stand-in for the chat kit's BaseFragment (Tencent qcloud uikit), written from the app's callers:
// the base of the kit's pages.
package com.tencent.qcloud.uikit.common;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
