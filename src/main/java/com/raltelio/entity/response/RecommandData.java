package com.raltelio.entity.response;

import com.raltelio.entity.AnchorEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of people: recommended, or those a call voucher can be spent on.
 */
public class RecommandData implements Serializable {
    private List<AnchorEntity> data;

    public List<AnchorEntity> getData() {
        return data;
    }
}
