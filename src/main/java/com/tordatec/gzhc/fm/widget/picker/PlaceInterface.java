/*
 * A read-only view of a place: its name, own code, city code and province code.
 */
package com.tordatec.gzhc.fm.widget.picker;

public interface PlaceInterface {

    String getName();

    long getCityCode();

    long provinceCode();

    long getCode();
}
