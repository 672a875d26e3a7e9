package com.raltelio.entity.response;

import com.raltelio.entity.RankData;

/**
 * Who gave a user gifts, ranked by the diamonds given.
 */
public class GiftRankResponse extends RankData {
}
