/*
 * Maps Baidu search error numbers onto the app's SearchErrCode values, with a placeholder
 * formatter for Baidu POI entries.
 */
package com.wellaria.zenverex.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.wellaria.zenverex.search.enums.SearchErrCode;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class SearchErrorConverter {

    public static SearchErrCode toSearchErrCode(SearchResult.ERRORNO errCode)
    {
        MethodTracer.enter(4503042,"com.wellaria.zenverex.searchsdk.a.o.a");
        SearchErrCode error;
        // Switching on a null enum throws NullPointerException, so callers must pass a non-null
        // code.
        switch (errCode)
        {
            case NO_ERROR:
            // An empty result counts as success, e.g. RESULT_NOT_FOUND yields NO_ERROR, so callers
            // see an empty result rather than an error.
            case RESULT_NOT_FOUND:
                error = SearchErrCode.NO_ERROR;
                break;
            case NETWORK_ERROR:
                error = SearchErrCode.ERROR_NETWORK;
                break;
            case SEARCH_SERVER_INTERNAL_ERROR:
                error = SearchErrCode.ERROR_SERVER;
                break;
            case KEY_ERROR:
                error = SearchErrCode.ERROR_KEY;
                break;
            case PARAMER_ERROR:
                error = SearchErrCode.ERROR_PARAMER;
                break;
            case NO_ADVANCED_PERMISSION:
                error = SearchErrCode.ERROR_NO_PERMISSION;
                break;
            // Any Baidu code not listed above, including ones added in later Baidu releases,
            // becomes UNKNOWN_ERROR.
            default:
                error = SearchErrCode.UNKNOWN_ERROR;
                break;
        }
        MethodTracer.exit(4503042,"com.wellaria.zenverex.searchsdk.a.o.a (Lcom.baidu.mapapi.search.core.SearchResult$ERRORNO;)Lcom.wellaria.zenverex.search.enums.SearchErrCode;");
        return error;
    }

    /**
     * Returns an empty string for every input, including null.
     */
    public static String formatPoiInfo(PoiInfo poiInfo)
    {
        return "";
    }
}
