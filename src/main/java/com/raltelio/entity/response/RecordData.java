package com.raltelio.entity.response;

import java.io.Serializable;

public class RecordData implements Serializable {
}
