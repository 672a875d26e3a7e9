package com.raltelio.xunhuan.ui.adapter;

import java.io.Serializable;

public class TaskData implements Serializable {
}
