/*
 * Section entry for a multi-type list in which each item holds a whole list of ButterFlyBean goods
 * rather than one. It also holds a view-type code, which getItemType reports.
 */
package com.tordatec.gzhc.fm.model.main;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionMultiEntity;

import java.util.List;

public class ButterFlySection extends
    SectionMultiEntity<List<ButterFlyBean.GoodslistBean.ListBean>> implements
    MultiItemEntity {

  private List<ButterFlyBean.GoodslistBean.ListBean> data;

  private int itemType;
  public static final int THREE = 3;
  public static final int TWO = 2;
  public static final int ONE = 1;

  /**
   * Header entries leave itemType at 0 and data null, so getItemType returns none of ONE, TWO or
   * THREE for them.
   */
  public ButterFlySection(boolean isHeader, String header) {
    super(isHeader, header);
  }

  public ButterFlySection(int itemType, List<ButterFlyBean.GoodslistBean.ListBean> data) {
    super(data);
    // The list is kept in this class's own field as well as being passed to the superclass.
    // setData replaces only this copy.
    this.data = data;
    this.itemType = itemType;
  }

  public List<ButterFlyBean.GoodslistBean.ListBean> getData() {
    return data;
  }

  public void setData(List<ButterFlyBean.GoodslistBean.ListBean> data) {
    this.data = data;
  }

  @Override
  public int getItemType() {
    return itemType;
  }
}
