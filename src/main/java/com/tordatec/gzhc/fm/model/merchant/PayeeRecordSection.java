/*
 * List entry for a sectioned payee record list. A header instance can carry a date, a payment
 * count and a total amount for its group. An item instance wraps one RecordItemsBean.
 */
package com.tordatec.gzhc.fm.model.merchant;

import com.chad.library.adapter.base.entity.SectionEntity;

public class PayeeRecordSection extends SectionEntity<PayeeRecordResult.RecordsBean.RecordItemsBean> {

    private String paymentDate;
    private int paymentNum;
    /**
     * Stored as a double, so the amount is a binary floating-point value and may not be an exact
     * decimal.
     */
    private double totalAmount;

    /**
     * Header without a summary: paymentNum and totalAmount stay 0 and paymentDate stays null.
     */
    public PayeeRecordSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public PayeeRecordSection(boolean isHeader, String header, String paymentDate, int paymentNum, double totalAmount) {
        super(isHeader, header);
        this.paymentDate = paymentDate;
        this.paymentNum = paymentNum;
        this.totalAmount = totalAmount;
    }

    /**
     * Item constructor. The summary fields keep their defaults and carry meaning only on headers
     * built with the five-argument constructor.
     */
    public PayeeRecordSection(PayeeRecordResult.RecordsBean.RecordItemsBean inComeItemsBean) {
        super(inComeItemsBean);
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public int getPaymentNum() {
        return paymentNum;
    }

    public void setPaymentNum(int paymentNum) {
        this.paymentNum = paymentNum;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
