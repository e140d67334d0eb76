/*
 * Holds one shipment record: deliverystatus, number, expName and logo strings, plus a list of
 * ListBean steps. Each step pairs a status with a time string. The steps keep whatever order the
 * list was filled in; nothing here sorts them.
 */
package com.tordatec.gzhc.fm.model.fans;

import java.util.List;

public class LogisticsBean {
    private String deliverystatus;
    private String number;
    private String expName;
    private String logo;
    private List<ListBean> list;
    public String getDeliverystatus() { return deliverystatus; }
    public void setDeliverystatus(String deliverystatus) { this.deliverystatus = deliverystatus; }
    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    public String getExpName() { return expName; }
    public void setExpName(String expName) { this.expName = expName; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }
    /**
     * Static, so each step can be built without a LogisticsBean instance.
     */
    public static class ListBean {
        private String status;
        private String time;
        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
        public String getTime() { return time; }
        public void setTime(String time) { this.time = time; }
    }
}
