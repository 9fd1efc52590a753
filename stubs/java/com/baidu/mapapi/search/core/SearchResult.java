package com.baidu.mapapi.search.core;

/**
 * Stand-in for Baidu's search result base (Baidu search SDK, not served): the outcome code.
 */
public class SearchResult {
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, NETWORK_ERROR, NETWORK_TIME_OUT, REQUEST_ERROR, SEARCH_OPTION_ERROR,
        SEARCH_SERVER_INTERNAL_ERROR, ST_EN_TOO_NEAR, KEY_ERROR, PARAMER_ERROR, NO_ADVANCED_PERMISSION
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
