package com.tordatec.gzhc.fm.model.bean;

import com.alibaba.fastjson.JSON;

public class SendSmsBean {
    private String phone;
    private int type;
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    @Override public String toString() { return JSON.toJSONString(this); }
}
