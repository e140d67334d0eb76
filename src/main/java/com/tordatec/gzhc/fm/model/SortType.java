/*
 * An immutable option whose name is fixed when it is constructed.
 */
package com.tordatec.gzhc.fm.model;

public class SortType {
    private final String name;
    public SortType(String name) { this.name = name; }
    public String getName() { return name; }
}
