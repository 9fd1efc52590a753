/*
 * Wraps one RegeocodeAddress2 given at construction, together with a RegeocodeQuery2 that stays
 * null until setInfo attaches it; setInfo returns this for chaining.
 */
package com.wellaria.zenverex.search.model;

import com.wellaria.zenverex.search.RegeocodeQuery2;

public class RegeocodeResult2 {

    public RegeocodeQuery2 info;

    public RegeocodeAddress2 address;

    public RegeocodeResult2(RegeocodeAddress2 address) {
        this.address = address;
    }

    public RegeocodeResult2 setInfo(RegeocodeQuery2 info) {
        this.info = info;
        return this;
    }

    public RegeocodeQuery2 getInfo() {
        return info;
    }

    public RegeocodeAddress2 getAddress() {
        return address;
    }
}
