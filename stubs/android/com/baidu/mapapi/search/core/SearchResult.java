// Stand-in for the Baidu search SDK (not served by any registry): the base of search answers.
package com.baidu.mapapi.search.core;

public class SearchResult {

    /**
     * Only four codes exist here; the SDK has more, such as NETWORK_ERROR and KEY_ERROR.
     */
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD, AMBIGUOUS_ROURE_ADDR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
