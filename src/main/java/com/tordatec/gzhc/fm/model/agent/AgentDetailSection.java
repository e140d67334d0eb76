/*
 * Entry type for a sectioned list of agent details. The constructor that is called decides the
 * kind of entry through SectionEntity. Header entries carry a title and may carry a payment date,
 * count and total amount, while item entries wrap one RecordItems.
 */
package com.tordatec.gzhc.fm.model.agent;

import com.chad.library.adapter.base.entity.SectionEntity;

public class AgentDetailSection extends SectionEntity<AgentDetailResult.DataBean.RecordItems> {
    private String paymentDate;
    private int paymentNum;
    private double totalAmount;

    public AgentDetailSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Header entry with summary figures. The two-argument header constructor leaves these at null,
     * 0 and 0.0.
     */
    public AgentDetailSection(boolean isHeader, String header,String paymentDate,int paymentNum,double totalAmount) {
        super(isHeader, header);
        this.paymentDate = paymentDate;
        this.paymentNum = paymentNum;
        this.totalAmount = totalAmount;
    }
    /**
     * Item entry; the payment date, count and total stay at their defaults unless the setters are
     * called.
     */
    public AgentDetailSection(AgentDetailResult.DataBean.RecordItems recordItems) {
        super(recordItems);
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
