/*
 * Holds an id and a nullable Boolean payment-notice flag, and toString renders the whole object as
 * JSON through fastjson.
 */
package com.tordatec.gzhc.fm.model.bean;

import com.alibaba.fastjson.JSON;

public class SalesmanUpdateBean {
    private String id;

    private Boolean isAcceptPaymentNotice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The getter and setter drop the "is" prefix, so getter-based serializers see this property as
     * acceptPaymentNotice rather than as the field name.
     */
    public Boolean getAcceptPaymentNotice() {
        return isAcceptPaymentNotice;
    }

    public void setAcceptPaymentNotice(Boolean acceptPaymentNotice) {
        isAcceptPaymentNotice = acceptPaymentNotice;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
