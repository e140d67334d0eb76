/*
 * Holds one point as double latitude and longitude plus title and address strings. The coordinates
 * default to 0.0 when unset, which is itself a valid coordinate, so absence can't be told from
 * zero.
 */
package com.tordatec.gzhc.fm.model.common;

public class LocationBean {
    private double latitude;
    private double longitude;
    private String title;
    private String address;
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
}
