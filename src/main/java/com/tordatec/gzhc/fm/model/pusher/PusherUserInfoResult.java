/*
 * Holds one user's string id and phone number, with plain getters and setters and no logic.
 */
package com.tordatec.gzhc.fm.model.pusher;

public class PusherUserInfoResult {
    private String id;
    private String phone;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
}
