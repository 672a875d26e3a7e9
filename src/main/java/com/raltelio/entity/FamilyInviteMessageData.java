package com.raltelio.entity;

import java.io.Serializable;

public class FamilyInviteMessageData implements Serializable {
}
