/*
 * Holds a single string id and nothing else.
 */
package com.tordatec.gzhc.fm.model.pay;

public class CreateOrderBean {
    private String id;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}
