package com.raltelio.entity;

import java.io.Serializable;

public class RecentVisitRecordListData implements Serializable {
}
