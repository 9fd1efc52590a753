package com.wellaria.zenverex.mb.uselectpoi.model;

/**
 * Where a stop's point came from (Stop.source): a suggested point of the pre-check, or a
 * recommended point.
 */
public class SourceEnum {

    public static final String SUGGEST = "suggest";

    public static final String RECOMMEND = "recommend";
}
