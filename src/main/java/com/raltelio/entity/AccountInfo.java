package com.raltelio.entity;

import java.io.Serializable;

public class AccountInfo implements Serializable {
}
