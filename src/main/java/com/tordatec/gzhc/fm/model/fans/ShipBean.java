/*
 * Pairs account_id with ship as strings. toString renders both as JSON through fastjson, keyed by
 * the getter-derived names account_id and ship.
 */
package com.tordatec.gzhc.fm.model.fans;

import com.alibaba.fastjson.JSON;

public class ShipBean {
    private String account_id;
    private String ship;
    public String getAccount_id() { return account_id; }
    public void setAccount_id(String account_id) { this.account_id = account_id; }
    public String getShip() { return ship; }
    public void setShip(String ship) { this.ship = ship; }
    @Override public String toString() { return JSON.toJSONString(this); }
}
