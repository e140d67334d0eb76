/*
 * Holds a single type string set once in the constructor and never changed.
 */
package com.tordatec.gzhc.fm.model.event;

public class RefreshEvent {
    private final String type;
    public RefreshEvent(String type) { this.type = type; }
    public String getType() { return type; }
}
