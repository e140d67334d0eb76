/*
 * Page of cloud order rows with page_total and a data list whose rows keep only an image string;
 * any other attributes in a response have no field to land in.
 */
package com.tordatec.gzhc.fm.model.wine;

import java.util.List;

public class CloudOrderListResult {
    private int page_total;
    private List<DataBean> data;
    public int getPage_total() { return page_total; }
    public void setPage_total(int page_total) { this.page_total = page_total; }
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }
    public static class DataBean {
        private String img;
        public String getImg() { return img; }
        public void setImg(String img) { this.img = img; }
    }
}
