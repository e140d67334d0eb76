/*
 * Holds a paged list of detail entries, where totalPage gives the page count and data holds the
 * entries. Each DataBean keeps its title, description, time and amount as plain strings, so they
 * are shown exactly as given.
 */
package com.tordatec.gzhc.fm.model.agent;

import android.databinding.BaseObservable;
import java.util.List;

public class AgentDetailListResult {
    private int totalPage;
    private List<DataBean> data;
    public int getTotalPage() { return totalPage; }
    public void setTotalPage(int totalPage) { this.totalPage = totalPage; }
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }
    /**
     * The class extends BaseObservable, but its setters raise no change notice. A bound view
     * therefore picks up the values when it binds, not when a setter runs later.
     */
    public static class DataBean extends BaseObservable {
        private String title;
        private String des;
        private String time;
        private String amount;
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getDes() { return des; }
        public void setDes(String des) { this.des = des; }
        public String getTime() { return time; }
        public void setTime(String time) { this.time = time; }
        public String getAmount() { return amount; }
        public void setAmount(String amount) { this.amount = amount; }
    }
}
