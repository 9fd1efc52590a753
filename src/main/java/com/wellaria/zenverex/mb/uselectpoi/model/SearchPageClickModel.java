/*
 * Collects the values of one pick on the search page in public fields, most with a getter and
 * setter, so a caller fills it step by step. There are no constructor arguments and no checks, so
 * any field left unset stays null, 0 or false wherever it is read.
 */
package com.wellaria.zenverex.mb.uselectpoi.model;

/**
 * What was picked on the search page, for the search-page click report.
 */
public class SearchPageClickModel {

    public String page_id;
    public String process;
    public String query;
    public int query_source;
    public int result_type;
    /**
     * The city appears twice: selected_city_id as an int and city_id as a String, each set on its
     * own, and nothing here keeps them in step.
     */
    public int selected_city_id;
    public String hllid;
    /**
     * enter_type, city_id and frequently_used have setters but no getters, so their values are
     * read through the public fields.
     */
    public String enter_type;
    public boolean choose_on_map;
    public String city_id;
    public boolean frequently_used;
    public String poi_name;
    public String poi_address;
    public String poi_city_name;
    public String poi_id;
    /**
     * Like RecPointList.poi_location, this is one string, so the caller formats the coordinates
     * before setting it.
     */
    public String poi_location;
    public String poi_location_source;
    public String poi_source;
    /**
     * Both ranks are plain ints that read 0 when never set, so a reader cannot tell an unset rank
     * from rank 0.
     */
    public int poi_rank;
    public int sub_rank;

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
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

    /**
     * Uses a get prefix instead of is. JavaBeans accepts either form for a boolean, so the
     * property is still found as choose_on_map.
     */
    public boolean getChoose_on_map() {
        return choose_on_map;
    }

    public void setChoose_on_map(boolean choose_on_map) {
        this.choose_on_map = choose_on_map;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setFrequently_used(boolean frequently_used) {
        this.frequently_used = frequently_used;
    }

    public String getPoi_name() {
        return poi_name;
    }

    public void setPoi_name(String poi_name) {
        this.poi_name = poi_name;
    }

    public String getPoi_address() {
        return poi_address;
    }

    public void setPoi_address(String poi_address) {
        this.poi_address = poi_address;
    }

    public String getPoi_city_name() {
        return poi_city_name;
    }

    public void setPoi_city_name(String poi_city_name) {
        this.poi_city_name = poi_city_name;
    }

    public String getPoi_id() {
        return poi_id;
    }

    public void setPoi_id(String poi_id) {
        this.poi_id = poi_id;
    }

    public String getPoi_location() {
        return poi_location;
    }

    public void setPoi_location(String poi_location) {
        this.poi_location = poi_location;
    }

    public String getPoi_location_source() {
        return poi_location_source;
    }

    public void setPoi_location_source(String poi_location_source) {
        this.poi_location_source = poi_location_source;
    }

    public String getPoi_source() {
        return poi_source;
    }

    public void setPoi_source(String poi_source) {
        this.poi_source = poi_source;
    }

    public int getPoi_rank() {
        return poi_rank;
    }

    public void setPoi_rank(int poi_rank) {
        this.poi_rank = poi_rank;
    }

    public int getSub_rank() {
        return sub_rank;
    }

    public void setSub_rank(int sub_rank) {
        this.sub_rank = sub_rank;
    }
}
