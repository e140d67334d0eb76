/*
 * Carries a location as content, title, lat and lng strings. Unlike LocationBean, the coordinates
 * are text, so numeric use needs Double.parseDouble, which throws NumberFormatException on bad
 * input.
 */
package com.tordatec.gzhc.fm.model.event;

public class LocationEvent {
    private String content;
    private String lat;
    private String lng;
    private String title;
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getLat() { return lat; }
    public void setLat(String lat) { this.lat = lat; }
    public String getLng() { return lng; }
    public void setLng(String lng) { this.lng = lng; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
