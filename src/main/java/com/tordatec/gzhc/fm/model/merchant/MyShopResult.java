/*
 * Envelope for a list of shops, made of an integer code and a message returned with the payload,
 * and data holding one row per shop. Each row has an id, name, image, account id, province, city,
 * staff count and status.
 */
package com.tordatec.gzhc.fm.model.merchant;

import java.util.List;

public class MyShopResult {
    /**
     * A missing code reads as 0, the same as an explicit 0, so callers cannot tell the two apart.
     */
    private int code;
    private String msg;
    private List<DataBean> data;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }
    public static class DataBean {
        private String id;
        private String name;
        private String img;
        private String accountId;
        private String province;
        private String city;
        /**
         * The staff count is a string while status is an int; an absent status likewise reads as
         * 0.
         */
        private String employeeCount;
        private int status;
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getImg() { return img; }
        public void setImg(String img) { this.img = img; }
        public String getAccountId() { return accountId; }
        public void setAccountId(String accountId) { this.accountId = accountId; }
        public String getProvince() { return province; }
        public void setProvince(String province) { this.province = province; }
        public String getCity() { return city; }
        public void setCity(String city) { this.city = city; }
        public String getEmployeeCount() { return employeeCount; }
        public void setEmployeeCount(String employeeCount) { this.employeeCount = employeeCount; }
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
    }
}
