/*
 * Wraps one merchant DataBean for the home recommendation list and derives its view type from how
 * many goods the merchant has.
 */
package com.tordatec.gzhc.fm.model.main;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tordatec.gzhc.fm.model.merchant.MerchantListBean;

public class HomeRecommendBean implements MultiItemEntity {
  private MerchantListBean.DataBean data;

  public static final int TYPE_GOODS = 1;
  public static final int TYPE_INFO = 2;

  public HomeRecommendBean(MerchantListBean.DataBean data) {
    this.data = data;
  }

  public MerchantListBean.DataBean getData() {
    return data;
  }

  public void setData(MerchantListBean.DataBean data) {
    this.data = data;
  }

  @Override
  public int getItemType() {
    // A null goods list or one with fewer than three entries picks the info layout. For example, 2
    // goods gives TYPE_INFO, while 3 or more gives TYPE_GOODS. data must be non-null here.
    if (data.getGoodsList() == null || data.getGoodsList().size() < 3) {
      return TYPE_INFO;
    } else {
      return TYPE_GOODS;
    }
  }
}
