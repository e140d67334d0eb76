/*
 * Models a paged list of trade records in three nested levels. The result holds totalPage and a
 * list of DataBean, and each DataBean groups RecordItemsBean entries under one paymentDate string.
 * Each item names its merchant through MerchantBean, so reaching a merchant name means walking
 * data, recordItems and merchant, any of which may be null.
 */
package com.tordatec.gzhc.fm.model.common;

import java.util.List;

public class TradeRecordResult {
    /**
     * Primitive, so a missing page count reads 0.
     */
    private int totalPage;
    private List<DataBean> data;
    public int getTotalPage() { return totalPage; }
    public void setTotalPage(int totalPage) { this.totalPage = totalPage; }
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }
    public static class DataBean {
        private String paymentDate;
        private List<RecordItemsBean> recordItems;
        public String getPaymentDate() { return paymentDate; }
        public void setPaymentDate(String paymentDate) { this.paymentDate = paymentDate; }
        public List<RecordItemsBean> getRecordItems() { return recordItems; }
        public void setRecordItems(List<RecordItemsBean> recordItems) { this.recordItems = recordItems; }
        public static class RecordItemsBean {
            private int type;
            private MerchantBean merchant;
            /**
             * Amount and time are kept as strings, so any arithmetic or date handling must parse
             * them first.
             */
            private String total;
            private String createdTime;
            public int getType() { return type; }
            public void setType(int type) { this.type = type; }
            public MerchantBean getMerchant() { return merchant; }
            public void setMerchant(MerchantBean merchant) { this.merchant = merchant; }
            public String getTotal() { return total; }
            public void setTotal(String total) { this.total = total; }
            public String getCreatedTime() { return createdTime; }
            public void setCreatedTime(String createdTime) { this.createdTime = createdTime; }
            /**
             * Holds only the merchant name. An item without a merchant leaves getMerchant null, so
             * getMerchant().getName() would throw.
             */
            public static class MerchantBean {
                private String name;
                public String getName() { return name; }
                public void setName(String name) { this.name = name; }
            }
        }
    }
}
