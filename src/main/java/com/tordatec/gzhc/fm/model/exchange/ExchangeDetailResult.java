/*
 * Wraps a page_total count with a list of ExchangeResult.GoodsListBean. Because it reuses that
 * nested type, changes to it also reshape this result.
 */
package com.tordatec.gzhc.fm.model.exchange;

import java.util.List;

public class ExchangeDetailResult {
    private int page_total;
    private List<ExchangeResult.GoodsListBean> data;
    public int getPage_total() { return page_total; }
    public void setPage_total(int page_total) { this.page_total = page_total; }
    public List<ExchangeResult.GoodsListBean> getData() { return data; }
    public void setData(List<ExchangeResult.GoodsListBean> data) { this.data = data; }
}
