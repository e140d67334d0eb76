/*
 * Selectable refund reason: the text is fixed at construction and only the checked flag changes
 * afterwards.
 */
package com.tordatec.gzhc.fm.model.order;

public class OrderRefundReason {
    private final String reason;
    private boolean isChecked;
    public OrderRefundReason(String reason, boolean isChecked) { this.reason = reason; this.isChecked = isChecked; }
    public String getReason() { return reason; }
    public boolean getIsChecked() { return isChecked; }
    public void setIsChecked(boolean isChecked) { this.isChecked = isChecked; }
}
