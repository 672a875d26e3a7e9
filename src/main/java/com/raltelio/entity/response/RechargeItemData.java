package com.raltelio.entity.response;

import java.io.Serializable;

public class RechargeItemData implements Serializable {
}
