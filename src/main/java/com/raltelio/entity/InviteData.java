package com.raltelio.entity;

import java.io.Serializable;

public class InviteData implements Serializable {
}
