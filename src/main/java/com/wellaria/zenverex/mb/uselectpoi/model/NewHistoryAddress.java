package com.wellaria.zenverex.mb.uselectpoi.model;

import java.util.List;

/**
 * One page of the company user's search history.
 */
public class NewHistoryAddress {

    public int page_total;
    public List<NewSearchHistory> search_history;

    public int getPage_total() {
        return page_total;
    }

    public List<NewSearchHistory> getSearch_history() {
        return search_history;
    }
}
