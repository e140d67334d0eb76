package com.tordatec.gzhc.fm.model.bean;

import com.alibaba.fastjson.JSON;

public class SettingPwdBean {
    private String accountId;
    private String password;
    public String getAccountId() { return accountId; }
    public void setAccountId(String accountId) { this.accountId = accountId; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    @Override public String toString() { return JSON.toJSONString(this); }
}
