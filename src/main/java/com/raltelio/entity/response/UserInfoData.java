package com.raltelio.entity.response;

import com.raltelio.entity.AnchorEntity;

public class UserInfoData extends AnchorEntity {
}
