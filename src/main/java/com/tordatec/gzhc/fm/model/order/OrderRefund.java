/*
 * Holds the pair of string identifiers id and paId, with no other data or logic.
 */
package com.tordatec.gzhc.fm.model.order;

public class OrderRefund {
    private String id;
    private String paId;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getPaId() { return paId; }
    public void setPaId(String paId) { this.paId = paId; }
}
