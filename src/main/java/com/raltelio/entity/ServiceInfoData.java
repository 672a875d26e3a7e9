package com.raltelio.entity;

import java.io.Serializable;

public class ServiceInfoData implements Serializable {
}
