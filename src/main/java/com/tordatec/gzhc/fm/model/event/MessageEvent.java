/*
 * Wraps one string fixed at construction. The final field makes instances immutable.
 */
package com.tordatec.gzhc.fm.model.event;

public class MessageEvent {
    private final String message;
    public MessageEvent(String message) { this.message = message; }
    public String getMessage() { return message; }
}
