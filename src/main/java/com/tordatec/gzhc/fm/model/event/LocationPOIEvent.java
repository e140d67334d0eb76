/*
 * Carries the same four location strings as LocationEvent plus five poi fields describing a picked
 * point of interest. It does not extend LocationEvent, so code handling one type won't receive the
 * other.
 */
package com.tordatec.gzhc.fm.model.event;

public class LocationPOIEvent {
    private String content;
    /**
     * Coordinates are strings here too, so callers parse them before numeric use.
     */
    private String lat;
    private String lng;
    private String title;
    /**
     * The poi fields are independent of the plain title and content above; nothing ties poiTitle
     * to title.
     */
    private String poiId;
    private String poiTitle;
    private String poiSnippet;
    private String poiAdname;
    private String poicityName;
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getLat() { return lat; }
    public void setLat(String lat) { this.lat = lat; }
    public String getLng() { return lng; }
    public void setLng(String lng) { this.lng = lng; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPoiId() { return poiId; }
    public void setPoiId(String poiId) { this.poiId = poiId; }
    public String getPoiTitle() { return poiTitle; }
    public void setPoiTitle(String poiTitle) { this.poiTitle = poiTitle; }
    public String getPoiSnippet() { return poiSnippet; }
    public void setPoiSnippet(String poiSnippet) { this.poiSnippet = poiSnippet; }
    public String getPoiAdname() { return poiAdname; }
    public void setPoiAdname(String poiAdname) { this.poiAdname = poiAdname; }
    public String getPoicityName() { return poicityName; }
    public void setPoicityName(String poicityName) { this.poicityName = poicityName; }
}
