/*
 * Page of team members with a totalPage count and rows that hold only a phone number each;
 * totalPage reads 0 when the response omits it.
 */
package com.tordatec.gzhc.fm.model.pusher;

import java.util.List;

public class PusherTeamItemResult {
    private int totalPage;
    private List<DataBean> data;
    public int getTotalPage() { return totalPage; }
    public void setTotalPage(int totalPage) { this.totalPage = totalPage; }
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }
    public static class DataBean {
        private String phone;
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
    }
}
