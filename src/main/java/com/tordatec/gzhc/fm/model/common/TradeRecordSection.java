/*
 * Wraps trade record rows for a sectioned list adapter. A header instance carries a title and,
 * optionally, a payment date. An item instance wraps one RecordItemsBean.
 */
package com.tordatec.gzhc.fm.model.common;

import com.chad.library.adapter.base.entity.SectionEntity;

public class TradeRecordSection extends
    SectionEntity<TradeRecordResult.DataBean.RecordItemsBean> {

  private String paymentDate;

  public TradeRecordSection(boolean isHeader, String header) {
    super(isHeader, header);
  }

  /**
   * Only this header constructor sets paymentDate. The other two constructors leave it null unless
   * setPaymentDate is called later.
   */
  public TradeRecordSection(boolean isHeader, String header,String paymentDate) {
    super(isHeader, header);
    this.paymentDate = paymentDate;
  }

  public TradeRecordSection(TradeRecordResult.DataBean.RecordItemsBean recordItemsBean) {
    super(recordItemsBean);
  }

  public String getPaymentDate() {
    return paymentDate;
  }

  public void setPaymentDate(String paymentDate) {
    this.paymentDate = paymentDate;
  }
}
