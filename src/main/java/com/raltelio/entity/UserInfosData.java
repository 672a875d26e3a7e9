package com.raltelio.entity;

import java.io.Serializable;

public class UserInfosData implements Serializable {
}
