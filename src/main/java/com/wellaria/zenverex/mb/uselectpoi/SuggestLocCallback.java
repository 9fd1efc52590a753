package com.wellaria.zenverex.mb.uselectpoi;

import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest;

import java.util.List;

/**
 * The answer to SuggestLocRequester.getSuggestLoc: the suggested points around a stop, or the
 * failure; type, request, history item and stop are the ones that were asked with.
 */
public interface SuggestLocCallback {

    void onGetSuggestLoc(int type, SuggestRequest request, List<SuggestLocInfo.SuggestItem> items, SearchItem historyItem, SuggestLocInfo info, Stop stop);

    void onGetSuggestLocFail(int type, SuggestRequest request, SearchItem historyItem, Stop stop);
}
