package com.raltelio.entity;

import java.io.Serializable;

public class RecentVisitCountData implements Serializable {
}
