package com.raltelio.entity;

import java.io.Serializable;

public class RelationData implements Serializable {
}
