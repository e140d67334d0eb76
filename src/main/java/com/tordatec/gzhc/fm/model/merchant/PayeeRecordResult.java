/*
 * Payment records grouped by date, where each group holds its payment count, summed amount and the
 * individual items. Both data and records hold the same group type, and both totalPage and pages
 * hold page counts. Each is filled only when the response has that key, so a reader has to check
 * which pair is set, the other being null or 0. Items carry their own amount, time, status, type,
 * fee and the payer's nickname and phone.
 */
package com.tordatec.gzhc.fm.model.merchant;

import com.alibaba.fastjson.JSON;
import java.util.List;

public class PayeeRecordResult {
    private int totalPage;
    private int pages;
    private List<RecordsBean> data;
    private List<RecordsBean> records;
    public int getTotalPage() { return totalPage; }
    public void setTotalPage(int totalPage) { this.totalPage = totalPage; }
    public int getPages() { return pages; }
    public void setPages(int pages) { this.pages = pages; }
    public List<RecordsBean> getData() { return data; }
    public void setData(List<RecordsBean> data) { this.data = data; }
    public List<RecordsBean> getRecords() { return records; }
    public void setRecords(List<RecordsBean> records) { this.records = records; }
    public static class RecordsBean {
        private String paymentDate;
        private int paymentNum;
        /**
         * totalAmount is a double, so sums can show binary rounding error; for example 0.1 plus
         * 0.2 is stored as 0.30000000000000004.
         */
        private double totalAmount;
        private List<RecordItemsBean> recordItems;
        public String getPaymentDate() { return paymentDate; }
        public void setPaymentDate(String paymentDate) { this.paymentDate = paymentDate; }
        public int getPaymentNum() { return paymentNum; }
        public void setPaymentNum(int paymentNum) { this.paymentNum = paymentNum; }
        public double getTotalAmount() { return totalAmount; }
        public void setTotalAmount(double totalAmount) { this.totalAmount = totalAmount; }
        public List<RecordItemsBean> getRecordItems() { return recordItems; }
        public void setRecordItems(List<RecordItemsBean> recordItems) { this.recordItems = recordItems; }
        public static class RecordItemsBean {
            private String no;
            /**
             * Within an item the amount is a string while serviceFee is a double, so the two must
             * be converted to one type before they are combined.
             */
            private String total;
            private String createdTime;
            private int status;
            private int type;
            private double serviceFee;
            private PayAccountBean payAccount;
            public String getNo() { return no; }
            public void setNo(String no) { this.no = no; }
            public String getTotal() { return total; }
            public void setTotal(String total) { this.total = total; }
            public String getCreatedTime() { return createdTime; }
            public void setCreatedTime(String createdTime) { this.createdTime = createdTime; }
            public int getStatus() { return status; }
            public void setStatus(int status) { this.status = status; }
            public int getType() { return type; }
            public void setType(int type) { this.type = type; }
            public double getServiceFee() { return serviceFee; }
            public void setServiceFee(double serviceFee) { this.serviceFee = serviceFee; }
            public PayAccountBean getPayAccount() { return payAccount; }
            public void setPayAccount(PayAccountBean payAccount) { this.payAccount = payAccount; }
            /**
             * Serializes the whole item with fastjson through its getters, nested payAccount
             * included; null fields are left out under fastjson's default settings.
             */
            @Override public String toString() { return JSON.toJSONString(this); }
            /**
             * Payer attached to an item; it stays null when the item carries no account.
             */
            public static class PayAccountBean {
                private String nickname;
                private String phone;
                public String getNickname() { return nickname; }
                public void setNickname(String nickname) { this.nickname = nickname; }
                public String getPhone() { return phone; }
                public void setPhone(String phone) { this.phone = phone; }
            }
        }
    }
}
