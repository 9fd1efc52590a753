package com.wellaria.zenverex.search.enums;

/**
 * Outcome of a geocode or search call, the same for every map SDK.
 */
public enum SearchErrCode {
    NO_ERROR,
    ERROR_NETWORK,
    ERROR_SERVER,
    ERROR_KEY,
    ERROR_PARAMER,
    ERROR_NO_PERMISSION,
    ERROR_JSON,
    UNKNOWN_ERROR
}
