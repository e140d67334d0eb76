/*
 * Same shape as ScanEvent but a separate, unrelated type, so an instance of one is never the
 * other.
 */
package com.tordatec.gzhc.fm.model.event;

public class ShopScanEvent {
    private String data;
    private int type;
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
