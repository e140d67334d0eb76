package com.tordatec.gzhc.fm.model.event;

/** type 1: signed in; type 2: the third-party account needs binding, info holds its data. */
public class OauthLoginEvent {
    private final int type;
    private final int category;
    private final String info;
    public OauthLoginEvent(int type, int category) { this(type, null, category); }
    public OauthLoginEvent(int type, String info, int category) { this.type = type; this.info = info; this.category = category; }
    public int getType() { return type; }
    public int getCategory() { return category; }
    public String getInfo() { return info; }
}
