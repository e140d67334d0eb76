/*
 * Holds a paged list of grouped detail records, where totalPage gives the page count and data
 * holds the groups. Each group has a createTime, an incomeNum count, a totalAmount, and the list
 * of RecordItems it sums up. The group's total is a double, while each item's settlementAmount and
 * amount are strings, so the two use different number handling.
 */
package com.tordatec.gzhc.fm.model.agent;

import java.util.List;

public class AgentDetailResult {
    private int totalPage;
    private List<DataBean> data;
    public int getTotalPage() { return totalPage; }
    public void setTotalPage(int totalPage) { this.totalPage = totalPage; }
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }
    /**
     * A group comes before its items. Its incomeNum and totalAmount are 0 until set, and
     * recordItems is null until set, not empty.
     */
    public static class DataBean {
        private String createTime;
        private int incomeNum;
        /**
         * Because totalAmount is a double, a sum such as 0.1 plus 0.2 can come out as
         * 0.30000000000000004 unless it is rounded for display.
         */
        private double totalAmount;
        private List<RecordItems> recordItems;
        public String getCreateTime() { return createTime; }
        public void setCreateTime(String createTime) { this.createTime = createTime; }
        public int getIncomeNum() { return incomeNum; }
        public void setIncomeNum(int incomeNum) { this.incomeNum = incomeNum; }
        public double getTotalAmount() { return totalAmount; }
        public void setTotalAmount(double totalAmount) { this.totalAmount = totalAmount; }
        public List<RecordItems> getRecordItems() { return recordItems; }
        public void setRecordItems(List<RecordItems> recordItems) { this.recordItems = recordItems; }
        /**
         * One entry inside a group. It names the user and the merchant and keeps its created time
         * along with both amounts as text.
         */
        public static class RecordItems {
            private String userName;
            private String merchantName;
            private String createdTime;
            private String settlementAmount;
            private String amount;
            public String getUserName() { return userName; }
            public void setUserName(String userName) { this.userName = userName; }
            public String getMerchantName() { return merchantName; }
            public void setMerchantName(String merchantName) { this.merchantName = merchantName; }
            public String getCreatedTime() { return createdTime; }
            public void setCreatedTime(String createdTime) { this.createdTime = createdTime; }
            public String getSettlementAmount() { return settlementAmount; }
            public void setSettlementAmount(String settlementAmount) { this.settlementAmount = settlementAmount; }
            public String getAmount() { return amount; }
            public void setAmount(String amount) { this.amount = amount; }
        }
    }
}
