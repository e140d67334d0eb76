/*
 * Describes one category with id, name and img, and nests child categories of the same type,
 * forming a tree.
 */
package com.tordatec.gzhc.fm.model.common;

import java.util.List;

public class IndustryCategory {
    private String id;
    private String name;
    private String img;
    /**
     * Recursive and unbounded in depth. A leaf may hold null here, so a walker should check for
     * null as well as empty.
     */
    private List<IndustryCategory> subIndustries;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public List<IndustryCategory> getSubIndustries() { return subIndustries; }
    public void setSubIndustries(List<IndustryCategory> subIndustries) { this.subIndustries = subIndustries; }
}
