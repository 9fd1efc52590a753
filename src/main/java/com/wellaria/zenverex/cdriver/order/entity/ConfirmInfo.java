/*
 * Holds the data sent to confirm an order's bill, as a Serializable bean: a list of priced bill
 * entries, attachment URLs, identifying numbers and a remark. It has no logic, and every field is
 * read and written through plain getters and setters. The nested BillPriceItem carries each
 * entry's type, price, system waiting fee and ticket list.
 */
package com.wellaria.zenverex.cdriver.order.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 确认订单信息
 */
public class ConfirmInfo implements Serializable {
    private List<BillPriceItem> billPriceArrs; //账单金额
    private int settleBusinessType;
    /**
     * Defaults to -1, not 0, so a fresh instance reports -1 until setAttachAmountFen is called.
     */
    private int attachAmountFen = -1;
    private List<String> fileUrl; //附件
    private String fulfillmentNo;
    private String billNum;
    private String remark;
    private String waybillId; // 运单id

    public int getSettleBusinessType() {
        return settleBusinessType;
    }

    public void setSettleBusinessType(int settleBusinessType) {
        this.settleBusinessType = settleBusinessType;
    }

    /**
     * Returns the stored list reference itself, so changes made by the caller show up in this
     * object.
     */
    public List<BillPriceItem> getBillPriceArrs() {
        return billPriceArrs;
    }

    public void setBillPriceArrs(List<BillPriceItem> billPriceArrs) {
        this.billPriceArrs = billPriceArrs;
    }

    public int getAttachAmountFen() {
        return attachAmountFen;
    }

    public void setAttachAmountFen(int attachAmountFen) {
        this.attachAmountFen = attachAmountFen;
    }

    public List<String> getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(List<String> fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFulfillmentNo() {
        return fulfillmentNo;
    }

    public void setFulfillmentNo(String fulfillmentNo) {
        this.fulfillmentNo = fulfillmentNo;
    }

    public String getBillNum() {
        return billNum;
    }

    public void setBillNum(String billNum) {
        this.billNum = billNum;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getWaybillId() {
        return waybillId;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }

    /**
     * Must stay Serializable, because ConfirmInfo serializes its billPriceArrs list and each
     * element in it has to be serializable too.
     */
    public static class BillPriceItem implements Serializable {
        private int billType;
        /**
         * Amounts in this class are whole integers in fen, the unit that Converter.fenToYuan
         * divides by 100 to produce yuan text.
         */
        private int priceFen;
        private int sysWaitingFeeFen;
        private List<String> tickets;

        public int getBillType() {
            return billType;
        }

        public void setBillType(int billType) {
            this.billType = billType;
        }

        public int getPriceFen() {
            return priceFen;
        }

        public void setPriceFen(int priceFen) {
            this.priceFen = priceFen;
        }

        public List<String> getTickets() {
            return tickets;
        }

        public void setTickets(List<String> tickets) {
            this.tickets = tickets;
        }

        public int getSysWaitingFeeFen() {
            return sysWaitingFeeFen;
        }

        public void setSysWaitingFeeFen(int sysWaitingFeeFen) {
            this.sysWaitingFeeFen = sysWaitingFeeFen;
        }
    }
}
