/*
 * Carries one coupon's data in public fields with matching getters and setters, and is
 * Serializable so it can be passed whole. Identity rests on coupon_id alone: equals compares only
 * that field and hashCode is derived only from it. So two items with the same id count as the same
 * coupon in sets and maps even when their name, price or status differ. equals and toString
 * bracket their work with MethodTracer enter and exit calls that share one numeric id per method,
 * and each return path calls exit before it returns.
 */
package com.wellaria.zenverex.mb.uselectpoi.model;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.Serializable;

public class CouponItem implements Serializable {

    public int business_type;
    public String[] city_area;
    public int[] city_id;
    public String[] city_name;
    public long coupon_id;

    public int coupon_paytype;
    public int discount_amount_fen;
    public int discount_rate;
    public int discount_type;
    public long end_ts;
    public long expire_time;
    public String name;
    public int order_vehicle_id;
    public String order_vehicle_name;
    public int pay_type;
    public int price;
    public int reach_fen;
    public int read;
    public long start_ts;
    public int status;
    public String time_quantum;
    public boolean isOpen;

    @Override
    public boolean equals(Object obj) {
        MethodTracer.methodEnter(4490770, "com.wellaria.zenverex.mb.uselectpoi.model.CouponItem.equals");
        // The same reference is equal without any further checks.
        if (this == obj) {
            MethodTracer.methodExit(4490770, "com.wellaria.zenverex.mb.uselectpoi.model.CouponItem.equals (Ljava.lang.Object;)Z");
            return true;
        }

        boolean z = false;
        // Needs an exact class match, so null and any subclass instance compare unequal.
        if (obj == null || CouponItem.class != obj.getClass()) {
            MethodTracer.methodExit(4490770, "com.wellaria.zenverex.mb.uselectpoi.model.CouponItem.equals (Ljava.lang.Object;)Z");
            return false;
        }
        // Only the id decides the result: items with coupon_id 1001 and prices 500 and 800 are
        // equal.
        if (this.coupon_id == ((CouponItem) obj).coupon_id) {
            z = true;
        }
        MethodTracer.methodExit(4490770, "com.wellaria.zenverex.mb.uselectpoi.model.CouponItem.equals (Ljava.lang.Object;)Z");
        return z;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves, the same as
        // Long.hashCode. For coupon_id 0x100000001 both halves are 1, giving 0. Equal ids always
        // give equal hashes, as equals requires.
        return (int) (coupon_id ^ (coupon_id >>> 32));
    }

    public int getBusiness_type() {
        return business_type;
    }

    public String[] getCity_area() {
        return city_area;
    }

    public int[] getCity_id() {
        return city_id;
    }

    public String[] getCity_name() {
        return city_name;
    }

    public long getCoupon_id() {
        return coupon_id;
    }

    public int getCoupon_paytype() {
        return coupon_paytype;
    }

    public int getDiscount_amount_fen() {
        return discount_amount_fen;
    }

    public int getDiscount_rate() {
        return discount_rate;
    }

    public int getDiscount_type() {
        return discount_type;
    }

    public long getEnd_ts() {
        return end_ts;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public String getName() {
        return name;
    }

    public int getOrder_vehicle_id() {
        return order_vehicle_id;
    }

    public String getOrder_vehicle_name() {
        return order_vehicle_name;
    }

    public int getPay_type() {
        return pay_type;
    }

    public int getPrice() {
        return price;
    }

    public int getReach_fen() {
        return reach_fen;
    }

    public int getRead() {
        return read;
    }

    public long getStart_ts() {
        return start_ts;
    }

    public int getStatus() {
        return status;
    }

    public String getTime_quantum() {
        return time_quantum;
    }

    /**
     * The getter is isOpen and the setter is setOpen, though the field itself is also named
     * isOpen.
     */
    public boolean isOpen() {
        return isOpen;
    }

    public void setBusiness_type(int business_type) {
        this.business_type = business_type;
    }

    public void setCity_area(String[] city_area) {
        this.city_area = city_area;
    }

    public void setCity_id(int[] city_id) {
        this.city_id = city_id;
    }

    public void setCity_name(String[] city_name) {
        this.city_name = city_name;
    }

    public void setCoupon_id(long coupon_id) {
        this.coupon_id = coupon_id;
    }

    public void setCoupon_paytype(int coupon_paytype) {
        this.coupon_paytype = coupon_paytype;
    }

    public void setDiscount_amount_fen(int discount_amount_fen) {
        this.discount_amount_fen = discount_amount_fen;
    }

    public void setDiscount_rate(int discount_rate) {
        this.discount_rate = discount_rate;
    }

    public void setDiscount_type(int discount_type) {
        this.discount_type = discount_type;
    }

    public void setEnd_ts(long end_ts) {
        this.end_ts = end_ts;
    }

    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setOrder_vehicle_id(int order_vehicle_id) {
        this.order_vehicle_id = order_vehicle_id;
    }

    public void setOrder_vehicle_name(String order_vehicle_name) {
        this.order_vehicle_name = order_vehicle_name;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setReach_fen(int reach_fen) {
        this.reach_fen = reach_fen;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public void setStart_ts(long start_ts) {
        this.start_ts = start_ts;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime_quantum(String time_quantum) {
        this.time_quantum = time_quantum;
    }

    @Override
    public String toString() {
        MethodTracer.methodEnter(1699296385, "com.wellaria.zenverex.mb.uselectpoi.model.CouponItem.toString");
        // Joins name, price and status with dashes: name "A", price 500 and status 1 give
        // "A-500-status:1", and a null name prints as "null".
        String str = this.name + "-" + this.price + "-status:" + this.status;
        MethodTracer.methodExit(1699296385, "com.wellaria.zenverex.mb.uselectpoi.model.CouponItem.toString ()Ljava.lang.String;");
        return str;
    }

}
