/*
 * Fixed order row built in one constructor call; every text field is final and only totalTime can
 * change afterwards.
 */
package com.tordatec.gzhc.fm.model.order;

/** Demo order row of OrderItemFragment. */
public class OrderBean {
    private final String name;
    private final String orderName;
    private final String imgUrl;
    private final String orderId;
    private final String time;
    private final String type;
    private final String size;
    private final String total;
    private final String count;
    /**
     * The only mutable field; updating it changes the row in place without rebuilding the object.
     */
    private long totalTime;
    /**
     * Arguments are positional and all strings apart from totalTime, so swapped arguments such as
     * orderId and time still compile; callers must keep this order.
     */
    public OrderBean(String name, String orderName, String imgUrl, String orderId, String time, String type, String size, String total, String count, long totalTime) {
        this.name = name; this.orderName = orderName; this.imgUrl = imgUrl; this.orderId = orderId; this.time = time;
        this.type = type; this.size = size; this.total = total; this.count = count; this.totalTime = totalTime;
    }
    public String getName() { return name; }
    public String getOrderName() { return orderName; }
    public String getImgUrl() { return imgUrl; }
    public String getOrderId() { return orderId; }
    public String getTime() { return time; }
    public String getType() { return type; }
    public String getSize() { return size; }
    public String getTotal() { return total; }
    public String getCount() { return count; }
    public long getTotalTime() { return totalTime; }
    public void setTotalTime(long totalTime) { this.totalTime = totalTime; }
}
