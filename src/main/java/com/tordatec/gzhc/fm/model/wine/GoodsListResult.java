/*
 * Page of goods with page_total, and rows holding an id, name, price, image and an int exchange
 * value; the rows extend BaseObservable for data binding.
 */
package com.tordatec.gzhc.fm.model.wine;

import android.databinding.BaseObservable;
import java.util.List;

public class GoodsListResult {
    private int page_total;
    private List<DataBean> data;
    public int getPage_total() { return page_total; }
    public void setPage_total(int page_total) { this.page_total = page_total; }
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }
    /**
     * No setter raises notifyPropertyChanged or notifyChange, so a bound view keeps its old values
     * after a set until the caller notifies.
     */
    public static class DataBean extends BaseObservable {
        private String id;
        private String name;
        private String price;
        private String img;
        /**
         * exchange reads 0 when the response leaves it out.
         */
        private int exchange;
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
        public String getImg() { return img; }
        public void setImg(String img) { this.img = img; }
        public int getExchange() { return exchange; }
        public void setExchange(int exchange) { this.exchange = exchange; }
    }
}
