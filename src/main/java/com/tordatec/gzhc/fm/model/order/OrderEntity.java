/*
 * Adapts an order DataBean to a multi-type list, choosing a merchant or a goods layout from the
 * order's type code each time getItemType is called.
 */
package com.tordatec.gzhc.fm.model.order;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OrderEntity implements MultiItemEntity {

  public OrderList.DataBean mOrderBean;

  public static final int TYPE_GOODS = 1;
  public static final int TYPE_MERCHANT = 2;
  private int itemType;

  /**
   * Leaves mOrderBean null, so setOrderBean must be called before getItemType, which dereferences
   * it.
   */
  public OrderEntity() {

  }

  public OrderEntity(OrderList.DataBean orderBean) {
    this.mOrderBean = orderBean;
  }

  public OrderList.DataBean getOrderBean() {
    return mOrderBean;
  }

  public void setOrderBean(OrderList.DataBean orderBean) {
    this.mOrderBean = orderBean;
  }

  @Override
  public int getItemType() {
    //用于判断是不是商家订单、商品订单
    if (mOrderBean.getType() == 5) {
      // Type code 5 maps to TYPE_MERCHANT and every other code to TYPE_GOODS. itemType is
      // recomputed and overwritten on each call.
      itemType = TYPE_MERCHANT;
    } else {
      itemType = TYPE_GOODS;
    }
    return itemType;
  }
}
