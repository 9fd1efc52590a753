/*
 * Holds the same page-level fields as SearchPageClickModel, but keeps every shown SearchItem row
 * in a list instead of a single picked POI.
 */
package com.wellaria.zenverex.mb.uselectpoi.model;

import java.util.List;

/**
 * What the search page showed, for the search-page show and quit reports.
 */
public class SearchPageModel {

    /**
     * page_id has a getter but no setter, so it is written through the public field. enter_type,
     * further down, is the reverse and has only a setter.
     */
    public String page_id;
    public String process;
    public String query;
    public int query_source;
    public int result_type;
    public int selected_city_id;
    public String hllid;
    public String enter_type;
    public List<SearchItem> list;

    public String getPage_id() {
        return page_id;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public int getQuery_source() {
        return query_source;
    }

    public void setQuery_source(int query_source) {
        this.query_source = query_source;
    }

    public int getResult_type() {
        return result_type;
    }

    public void setResult_type(int result_type) {
        this.result_type = result_type;
    }

    public int getSelected_city_id() {
        return selected_city_id;
    }

    public void setSelected_city_id(int selected_city_id) {
        this.selected_city_id = selected_city_id;
    }

    public String getHllid() {
        return hllid;
    }

    public void setHllid(String hllid) {
        this.hllid = hllid;
    }

    public void setEnter_type(String enter_type) {
        this.enter_type = enter_type;
    }

    public List<SearchItem> getList() {
        return list;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list also show up in this
     * model.
     */
    public void setList(List<SearchItem> list) {
        this.list = list;
    }
}
