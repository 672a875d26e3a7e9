package com.raltelio.entity.response;

import java.io.Serializable;

public class RecommandData implements Serializable {
}
