/*
 * A request carrying a single account_id, with toString producing its JSON text through fastjson.
 */
package com.tordatec.gzhc.fm.model.bean;

import com.alibaba.fastjson.JSON;

public class ActivityRebateCreateReqDto {
    private String account_id;
    public String getAccount_id() { return account_id; }
    public void setAccount_id(String account_id) { this.account_id = account_id; }
    /**
     * An unset account_id gives null, which fastjson leaves out of the text by default.
     */
    @Override public String toString() { return JSON.toJSONString(this); }
}
