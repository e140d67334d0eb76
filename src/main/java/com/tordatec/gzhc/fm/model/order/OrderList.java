/*
 * Page of orders with totalPage and the rows of the current page. Each row carries identifiers,
 * amounts as strings, a consume code, a creation time, an integer type, status and delivery type,
 * a shipment flag and a long totalTime. It also holds nested merchant, refund and item lines.
 * These nested beans are declared here rather than shared with OrderDetail.
 */
package com.tordatec.gzhc.fm.model.order;

import java.util.List;

public class OrderList {
    private int totalPage;
    private List<DataBean> data;
    public int getTotalPage() { return totalPage; }
    public void setTotalPage(int totalPage) { this.totalPage = totalPage; }
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }
    public static class DataBean {
        private String id;
        private String no;
        /**
         * paid, total and payPoint are all strings, so no arithmetic is possible on them without
         * parsing.
         */
        private String paid;
        private String caid;
        private String total;
        private String totalGoodsNum;
        private String payPoint;
        private String consumeCode;
        private String createdTime;
        /**
         * type, status and deliveryType are bare ints with no named constants here; absent values
         * read as 0.
         */
        private int type;
        private int status;
        private int deliveryType;
        /**
         * The getter is named getIsShipment, so bean tools such as fastjson see a property called
         * isShipment, matching the field.
         */
        private boolean isShipment;
        /**
         * totalTime is a long with a setter, so it can be changed on a row after parsing without
         * touching the other fields.
         */
        private long totalTime;
        private MerchantBean merchant;
        /**
         * refund is null for rows without refund data; check it before reading its id or status.
         */
        private RefundBean refund;
        /**
         * orderItems may be null as well as empty, so iterate only after a null check.
         */
        private List<OrderItemsBean> orderItems;
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getNo() { return no; }
        public void setNo(String no) { this.no = no; }
        public String getPaid() { return paid; }
        public void setPaid(String paid) { this.paid = paid; }
        public String getCaid() { return caid; }
        public void setCaid(String caid) { this.caid = caid; }
        public String getTotal() { return total; }
        public void setTotal(String total) { this.total = total; }
        public String getTotalGoodsNum() { return totalGoodsNum; }
        public void setTotalGoodsNum(String totalGoodsNum) { this.totalGoodsNum = totalGoodsNum; }
        public String getPayPoint() { return payPoint; }
        public void setPayPoint(String payPoint) { this.payPoint = payPoint; }
        public String getConsumeCode() { return consumeCode; }
        public void setConsumeCode(String consumeCode) { this.consumeCode = consumeCode; }
        public String getCreatedTime() { return createdTime; }
        public void setCreatedTime(String createdTime) { this.createdTime = createdTime; }
        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
        public int getDeliveryType() { return deliveryType; }
        public void setDeliveryType(int deliveryType) { this.deliveryType = deliveryType; }
        public boolean getIsShipment() { return isShipment; }
        public void setIsShipment(boolean isShipment) { this.isShipment = isShipment; }
        public long getTotalTime() { return totalTime; }
        public void setTotalTime(long totalTime) { this.totalTime = totalTime; }
        public MerchantBean getMerchant() { return merchant; }
        public void setMerchant(MerchantBean merchant) { this.merchant = merchant; }
        public RefundBean getRefund() { return refund; }
        public void setRefund(RefundBean refund) { this.refund = refund; }
        public List<OrderItemsBean> getOrderItems() { return orderItems; }
        public void setOrderItems(List<OrderItemsBean> orderItems) { this.orderItems = orderItems; }
        public static class MerchantBean {
            private String id;
            private String name;
            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
        }
        /**
         * Unlike the refund type in OrderDetail, this one also carries the refund id, so a list
         * row alone holds both id and status.
         */
        public static class RefundBean {
            private String id;
            private int status;
            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public int getStatus() { return status; }
            public void setStatus(int status) { this.status = status; }
        }
        /**
         * Same shape as OrderDetail's item line but a different type, so a list item must be
         * copied field by field to serve as a detail item.
         */
        public static class OrderItemsBean {
            private String name;
            private String img;
            private String price;
            private String num;
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getImg() { return img; }
            public void setImg(String img) { this.img = img; }
            public String getPrice() { return price; }
            public void setPrice(String price) { this.price = price; }
            public String getNum() { return num; }
            public void setNum(String num) { this.num = num; }
        }
    }
}
