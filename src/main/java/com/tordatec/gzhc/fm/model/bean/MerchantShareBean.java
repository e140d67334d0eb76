/*
 * Holds page, biz and scene for a merchant share request; toString writes them as fastjson text,
 * leaving out any that are still null.
 */
package com.tordatec.gzhc.fm.model.bean;

import com.alibaba.fastjson.JSON;

public class MerchantShareBean {
    private String page;
    private String biz;
    private String scene;
    public String getPage() { return page; }
    public void setPage(String page) { this.page = page; }
    public String getBiz() { return biz; }
    public void setBiz(String biz) { this.biz = biz; }
    public String getScene() { return scene; }
    public void setScene(String scene) { this.scene = scene; }
    @Override public String toString() { return JSON.toJSONString(this); }
}
