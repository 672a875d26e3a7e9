package com.raltelio.entity;

import java.io.Serializable;

public class UserIntimacyInfoData implements Serializable {
}
