/*
 * Holds an integer ctype with name and img strings. ctype is primitive, so it reads 0 when never
 * set.
 */
package com.tordatec.gzhc.fm.model.common;

public class CollectInfo {
    private int ctype;
    private String name;
    private String img;
    public int getCtype() { return ctype; }
    public void setCtype(int ctype) { this.ctype = ctype; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
}
