package com.tordatec.gzhc.fm.model.bean;

import com.alibaba.fastjson.JSON;

public class SalesmanDeleteBean {
    private String employeeId;
    private String merchantId;
    private String sign;
    public String getEmployeeId() { return employeeId; }
    public void setEmployeeId(String employeeId) { this.employeeId = employeeId; }
    public String getMerchantId() { return merchantId; }
    public void setMerchantId(String merchantId) { this.merchantId = merchantId; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    @Override public String toString() { return JSON.toJSONString(this); }
}
