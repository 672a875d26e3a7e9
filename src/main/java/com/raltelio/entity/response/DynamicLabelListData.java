package com.raltelio.entity.response;

import java.io.Serializable;

public class DynamicLabelListData implements Serializable {
}
