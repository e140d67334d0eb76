/*
 * Reports a place chosen in a selector along with its tab index.
 */
package com.tordatec.gzhc.fm.widget.picker;

public interface OnAddressItemClickListener {
    void itemClick(AddressSelector selector , PlaceInterface item,int currentTabPosition);
}
