/*
 * Full profile of one shop: identity, contact, address text, images, opening hours, grade, average
 * spend, staff count and status. Times and grade are strings, while average spend, staff count and
 * status are ints. The int fields read 0 when a response leaves them out.
 */
package com.tordatec.gzhc.fm.model.merchant;

public class ShopResult {
    private String id;
    private String name;
    private String img;
    private String tel;
    private String bl;
    private String address;
    private String addressDes;
    /**
     * imgs is held as a single string, not a list, and this class does no splitting of it.
     */
    private String imgs;
    /**
     * Opening times are stored as given, with no parsing and no check that the end comes after the
     * start.
     */
    private String startTime;
    private String endTime;
    private String grade;
    /**
     * Held as an int, unlike the string perConsumeAmount in MerchantListBean rows, so the two
     * shapes differ for the same value.
     */
    private int perConsumeAmount;
    private int employeeCount;
    private int status;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public String getTel() { return tel; }
    public void setTel(String tel) { this.tel = tel; }
    public String getBl() { return bl; }
    public void setBl(String bl) { this.bl = bl; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getAddressDes() { return addressDes; }
    public void setAddressDes(String addressDes) { this.addressDes = addressDes; }
    public String getImgs() { return imgs; }
    public void setImgs(String imgs) { this.imgs = imgs; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public String getGrade() { return grade; }
    public void setGrade(String grade) { this.grade = grade; }
    public int getPerConsumeAmount() { return perConsumeAmount; }
    public void setPerConsumeAmount(int perConsumeAmount) { this.perConsumeAmount = perConsumeAmount; }
    public int getEmployeeCount() { return employeeCount; }
    public void setEmployeeCount(int employeeCount) { this.employeeCount = employeeCount; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
}
