/*
 * A serializable type with no fields or methods of its own.
 */
package com.raltelio.xunhuan.ui.floatview.bean;

import java.io.Serializable;

public class FloatViewData implements Serializable {
}
