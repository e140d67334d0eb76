/*
 * Holds one ad entry with id, img, title, start and end time strings and an int status. The times
 * are text, so checking whether an ad is running means parsing them, and status reads 0 when
 * unset.
 */
package com.tordatec.gzhc.fm.model.merchant;

public class MerchantAdResult {
    private String id;
    private String img;
    private String title;
    private String startTime;
    private String endTime;
    private int status;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
}
