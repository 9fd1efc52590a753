/*
 * Holds one page of search history, with map_rec, page and page_total beside the list of
 * SearchHistory entries, as public fields with plain getters and setters.
 */
package com.wellaria.zenverex.mb.uselectpoi.model;

import java.util.List;

public class HistoryAddress {

    public int map_rec;
    public int page;
    public int page_total;
    /**
     * Has no initial value, so the list is null until it is set and readers must allow for that.
     */
    public List<SearchHistory> search_history;

    public int getMap_rec() {
        return map_rec;
    }

    public int getPage() {
        return page;
    }

    public int getPage_total() {
        return page_total;
    }

    public List<SearchHistory> getSearch_history() {
        return search_history;
    }

    public void setMap_rec(int map_rec) {
        this.map_rec = map_rec;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPage_total(int page_total) {
        this.page_total = page_total;
    }

    public void setSearch_history(List<SearchHistory> search_history) {
        this.search_history = search_history;
    }

}
