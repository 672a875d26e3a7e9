package com.raltelio.entity;

import java.io.Serializable;

public class SearchData implements Serializable {
}
